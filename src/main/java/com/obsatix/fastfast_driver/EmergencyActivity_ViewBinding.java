/*
 * Fills EmergencyActivity's container, icon, title, content and WebView fields by id from the root
 * view, and unbind clears them again. Each lookup throws through Utils.findRequiredViewAsType,
 * naming the field, when the id is missing or the view has a different type. target is nulled
 * first, so a second unbind throws IllegalStateException.
 */
package com.obsatix.fastfast_driver;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class EmergencyActivity_ViewBinding implements Unbinder {
    private EmergencyActivity target;

    public EmergencyActivity_ViewBinding(EmergencyActivity target, View source) {
        this.target = target;

        target.layoutEmergency = Utils.findRequiredViewAsType(source, R.id.layout_emergency, "field 'layoutEmergency'", LinearLayout.class);
        target.ivEmergency = Utils.findRequiredViewAsType(source, R.id.iv_emergency, "field 'ivEmergency'", ImageView.class);
        target.tvEmergencyTitle = Utils.findRequiredViewAsType(source, R.id.tv_emergency_title, "field 'tvEmergencyTitle'", TextView.class);
        target.tvEmergencyContent = Utils.findRequiredViewAsType(source, R.id.tv_emergency_content, "field 'tvEmergencyContent'", TextView.class);
        target.wvEmergency = Utils.findRequiredViewAsType(source, R.id.wv_emergency, "field 'wvEmergency'", WebView.class);
    }

    @Override
    public void unbind() {
        EmergencyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutEmergency = null;
        target.ivEmergency = null;
        target.tvEmergencyTitle = null;
        target.tvEmergencyContent = null;
        target.wvEmergency = null;
    }
}
