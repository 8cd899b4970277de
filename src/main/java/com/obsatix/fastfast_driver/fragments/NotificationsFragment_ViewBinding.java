/*
 * Copies the filter row, filter spinner and notification RecyclerView from the inflated layout
 * into NotificationsFragment's fields. The fragment's code uses all three right after
 * ButterKnife.bind returns. unbind nulls them again and drops the target.
 */
package com.obsatix.fastfast_driver.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.fastfast_driver.R;

public class NotificationsFragment_ViewBinding implements Unbinder {
    private NotificationsFragment target;

    /**
     * Each lookup is required; a missing id or a wrong view class raises an error labelled with
     * the quoted field name.
     */
    public NotificationsFragment_ViewBinding(NotificationsFragment target, View source) {
        this.target = target;

        target.layout_notification_filter = Utils.findRequiredViewAsType(source, R.id.layout_notification_filter, "field 'layout_notification_filter'", RelativeLayout.class);
        target.sp_notification_filter = Utils.findRequiredViewAsType(source, R.id.sp_notification_filter, "field 'sp_notification_filter'", Spinner.class);
        target.rvNotifications = Utils.findRequiredViewAsType(source, R.id.rv_notifications, "field 'rvNotifications'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NotificationsFragment target = this.target;
        // A null target means unbind already ran; calling it again throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout_notification_filter = null;
        target.sp_notification_filter = null;
        target.rvNotifications = null;
    }
}
