/*
 * Fills ImageFullScreenActivity's pager, indicator and back button by id from the root view, and
 * unbind sets them to null. Each lookup throws through Utils.findRequiredViewAsType, naming the
 * field, when the view is missing or of another type. A second unbind throws IllegalStateException
 * because target is already null.
 */
package com.obsatix.fastfast_driver;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.fastfast_driver.views.CirclePageIndicator;

public class ImageFullScreenActivity_ViewBinding implements Unbinder {
    private ImageFullScreenActivity target;

    public ImageFullScreenActivity_ViewBinding(ImageFullScreenActivity target, View source) {
        this.target = target;

        target.vpImages = Utils.findRequiredViewAsType(source, R.id.vp_images, "field 'vpImages'", ViewPager.class);
        target.cpi = Utils.findRequiredViewAsType(source, R.id.indicator_images, "field 'cpi'", CirclePageIndicator.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    }

    @Override
    public void unbind() {
        ImageFullScreenActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpImages = null;
        target.cpi = null;
        target.btnBack = null;
    }
}
