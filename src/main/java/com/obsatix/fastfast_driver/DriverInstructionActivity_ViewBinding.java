/*
 * Fills DriverInstructionActivity's back button, title, WebView and back-to-login button by id
 * from the root view, and unbind clears them again. Utils.findRequiredViewAsType throws, naming
 * the field, when an id is absent or bound to another view type. Because unbind nulls target
 * before clearing, a second unbind throws IllegalStateException instead of clearing twice.
 */
package com.obsatix.fastfast_driver;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DriverInstructionActivity_ViewBinding implements Unbinder {
    private DriverInstructionActivity target;

    public DriverInstructionActivity_ViewBinding(DriverInstructionActivity target, View source) {
        this.target = target;

        target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageButton.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.wv_driver_instruction = Utils.findRequiredViewAsType(source, R.id.wv_driver_instruction, "field 'wv_driver_instruction'", WebView.class);
        target.btn_back_to_log_in = Utils.findRequiredViewAsType(source, R.id.btn_back_to_log_in, "field 'btn_back_to_log_in'", Button.class);
    }

    @Override
    public void unbind() {
        DriverInstructionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_back = null;
        target.tv_title = null;
        target.wv_driver_instruction = null;
        target.btn_back_to_log_in = null;
    }
}
