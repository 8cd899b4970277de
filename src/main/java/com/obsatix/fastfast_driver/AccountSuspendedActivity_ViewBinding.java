/*
 * Fills AccountSuspendedActivity's four view fields by looking each id up under the given root
 * view, and unbind sets them back to null. Every lookup goes through Utils.findRequiredViewAsType,
 * which throws with the quoted field name when a view is missing or has another type. unbind may
 * run only once: it clears target first, so a second call finds null and throws
 * IllegalStateException.
 */
package com.obsatix.fastfast_driver;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AccountSuspendedActivity_ViewBinding implements Unbinder {
    private AccountSuspendedActivity target;

    public AccountSuspendedActivity_ViewBinding(AccountSuspendedActivity target, View source) {
        this.target = target;

        target.layout_account_suspended = Utils.findRequiredViewAsType(source, R.id.layout_account_suspended, "field 'layout_account_suspended'", LinearLayout.class);
        target.tv_title_account_suspended = Utils.findRequiredViewAsType(source, R.id.tv_title_account_suspended, "field 'tv_title_account_suspended'", TextView.class);
        target.tv_content_account_suspended = Utils.findRequiredViewAsType(source, R.id.tv_content_account_suspended, "field 'tv_content_account_suspended'", TextView.class);
        target.btn_contact_us = Utils.findRequiredViewAsType(source, R.id.btn_contact_us, "field 'btn_contact_us'", Button.class);
    }

    @Override
    public void unbind() {
        AccountSuspendedActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout_account_suspended = null;
        target.tv_title_account_suspended = null;
        target.tv_content_account_suspended = null;
        target.btn_contact_us = null;
    }
}
