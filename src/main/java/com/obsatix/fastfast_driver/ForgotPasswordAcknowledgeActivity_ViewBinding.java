/*
 * Fills ForgotPasswordAcknowledgeActivity's back button, title, subtitle, two content texts and
 * back-to-login button by id from the given root view. unbind sets them all back to null.
 * Utils.findRequiredViewAsType throws, quoting the field name, when a view is missing or of
 * another class. unbind clears target before the fields, so calling it a second time throws
 * IllegalStateException.
 */
package com.obsatix.fastfast_driver;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ForgotPasswordAcknowledgeActivity_ViewBinding implements Unbinder {
    private ForgotPasswordAcknowledgeActivity target;

    public ForgotPasswordAcknowledgeActivity_ViewBinding(ForgotPasswordAcknowledgeActivity target, View source) {
        this.target = target;

        target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageButton.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tv_subtitle'", TextView.class);
        target.tv_content_01 = Utils.findRequiredViewAsType(source, R.id.tv_content_01, "field 'tv_content_01'", TextView.class);
        target.tv_content_02 = Utils.findRequiredViewAsType(source, R.id.tv_content_02, "field 'tv_content_02'", TextView.class);
        target.btn_back_to_log_in = Utils.findRequiredViewAsType(source, R.id.btn_back_to_log_in, "field 'btn_back_to_log_in'", Button.class);
    }

    @Override
    public void unbind() {
        ForgotPasswordAcknowledgeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_back = null;
        target.tv_title = null;
        target.tv_subtitle = null;
        target.tv_content_01 = null;
        target.tv_content_02 = null;
        target.btn_back_to_log_in = null;
    }
}
