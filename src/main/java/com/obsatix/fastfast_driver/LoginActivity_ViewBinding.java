/*
 * Binds the login screen's views to fields of a LoginActivity and later releases them. The
 * constructor looks up each view by id inside the given root view and assigns it to the field of
 * the same name. unbind() then sets every one of those fields back to null. The constructor must
 * run before the activity reads any field, and unbind() may run only once per binding, because a
 * second call throws.
 */
package com.obsatix.fastfast_driver;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind() and null afterwards, which is how a repeated unbind() is detected.
   */
  private LoginActivity target;

  /**
   * Every lookup is required. If an id is absent from source, or the view found is not of the
   * stated class, the Butter Knife helper throws and uses the description string to name the
   * field. The layout must therefore contain all fourteen ids with exactly these widget types.
   */
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.iv_intro = Utils.findRequiredViewAsType(source, R.id.iv_intro, "field 'iv_intro'", ImageView.class);
    target.layout_login = Utils.findRequiredViewAsType(source, R.id.layout_login, "field 'layout_login'", LinearLayout.class);
    target.layout_nric = Utils.findRequiredViewAsType(source, R.id.layout_nric, "field 'layout_nric'", RelativeLayout.class);
    target.tv_label_nric = Utils.findRequiredViewAsType(source, R.id.tv_label_nric, "field 'tv_label_nric'", TextView.class);
    target.et_nric = Utils.findRequiredViewAsType(source, R.id.et_nric, "field 'et_nric'", EditText.class);
    target.layout_password = Utils.findRequiredViewAsType(source, R.id.layout_password, "field 'layout_password'", RelativeLayout.class);
    target.btn_forgot = Utils.findRequiredViewAsType(source, R.id.btn_forgot, "field 'btn_forgot'", Button.class);
    target.tv_label_password = Utils.findRequiredViewAsType(source, R.id.tv_label_password, "field 'tv_label_password'", TextView.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.layout_btn_log_in = Utils.findRequiredViewAsType(source, R.id.layout_btn_log_in, "field 'layout_btn_log_in'", RelativeLayout.class);
    target.btn_log_in = Utils.findRequiredViewAsType(source, R.id.btn_log_in, "field 'btn_log_in'", Button.class);
    target.layout_btn_register = Utils.findRequiredViewAsType(source, R.id.layout_btn_register, "field 'layout_btn_register'", LinearLayout.class);
    target.tv_dont_have_an_account = Utils.findRequiredViewAsType(source, R.id.tv_dont_have_an_account, "field 'tv_dont_have_an_account'", TextView.class);
    target.btn_register_here = Utils.findRequiredViewAsType(source, R.id.btn_register_here, "field 'btn_register_here'", Button.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before the field resets makes any later unbind() fail at the
    // check above instead of running twice.
    this.target = null;

    target.iv_intro = null;
    target.layout_login = null;
    target.layout_nric = null;
    target.tv_label_nric = null;
    target.et_nric = null;
    target.layout_password = null;
    target.btn_forgot = null;
    target.tv_label_password = null;
    target.et_password = null;
    target.layout_btn_log_in = null;
    target.btn_log_in = null;
    target.layout_btn_register = null;
    target.tv_dont_have_an_account = null;
    target.btn_register_here = null;
  }
}
