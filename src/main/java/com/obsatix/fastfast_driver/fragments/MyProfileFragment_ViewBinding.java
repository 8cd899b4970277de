/*
 * Links the 24 view fields of MyProfileFragment to the views in its inflated layout. The
 * constructor looks up each id in the source view and assigns it straight to the matching field.
 * For this to compile, those fields can't be private to MyProfileFragment. unbind sets the same 24
 * fields back to null and drops the target. After that, the binder can't be reused, and a second
 * unbind throws IllegalStateException.
 */
package com.obsatix.fastfast_driver.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.fastfast_driver.R;

public class MyProfileFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind checks it for null to detect a repeat call.
   */
  private MyProfileFragment target;

  /**
   * Each lookup is required: the quoted field name labels the error that ButterKnife raises if the
   * id is absent from source or the view isn't of the given class.
   */
  public MyProfileFragment_ViewBinding(MyProfileFragment target, View source) {
    this.target = target;

    // The class argument sets the cast, so changing a container's type in the layout also means
    // changing it here and on the field.
    target.layout_profile_photo_and_credit_balance = Utils.findRequiredViewAsType(source, R.id.layout_profile_photo_and_credit_balance, "field 'layout_profile_photo_and_credit_balance'", RelativeLayout.class);
    target.iv_profile_photo = Utils.findRequiredViewAsType(source, R.id.iv_profile_photo, "field 'iv_profile_photo'", ImageView.class);
    target.tv_label_credit_balance = Utils.findRequiredViewAsType(source, R.id.tv_label_credit_balance, "field 'tv_label_credit_balance'", TextView.class);
    target.tv_credit_balance = Utils.findRequiredViewAsType(source, R.id.tv_credit_balance, "field 'tv_credit_balance'", TextView.class);
    target.layout_profile_detail = Utils.findRequiredViewAsType(source, R.id.layout_profile_detail, "field 'layout_profile_detail'", LinearLayout.class);
    target.layout_name = Utils.findRequiredViewAsType(source, R.id.layout_name, "field 'layout_name'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_since = Utils.findRequiredViewAsType(source, R.id.tv_since, "field 'tv_since'", TextView.class);
    target.layout_contact = Utils.findRequiredViewAsType(source, R.id.layout_contact, "field 'layout_contact'", LinearLayout.class);
    target.tv_label_contact = Utils.findRequiredViewAsType(source, R.id.tv_label_contact, "field 'tv_label_contact'", TextView.class);
    target.tv_contact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tv_contact'", TextView.class);
    target.layout_email = Utils.findRequiredViewAsType(source, R.id.layout_email, "field 'layout_email'", LinearLayout.class);
    target.tv_label_email = Utils.findRequiredViewAsType(source, R.id.tv_label_email, "field 'tv_label_email'", TextView.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    target.layout_vehicle = Utils.findRequiredViewAsType(source, R.id.layout_vehicle, "field 'layout_vehicle'", LinearLayout.class);
    target.tv_label_vehicle = Utils.findRequiredViewAsType(source, R.id.tv_label_vehicle, "field 'tv_label_vehicle'", TextView.class);
    target.tv_vehicle = Utils.findRequiredViewAsType(source, R.id.tv_vehicle, "field 'tv_vehicle'", TextView.class);
    // The wallet, bank account and change-password rows are looked up as RelativeLayout, while the
    // name, contact, email and vehicle rows are LinearLayout.
    target.layout_my_credit_wallet = Utils.findRequiredViewAsType(source, R.id.layout_my_credit_wallet, "field 'layout_my_credit_wallet'", RelativeLayout.class);
    target.tv_my_credit_wallet = Utils.findRequiredViewAsType(source, R.id.tv_my_credit_wallet, "field 'tv_my_credit_wallet'", TextView.class);
    target.layout_bank_account = Utils.findRequiredViewAsType(source, R.id.layout_bank_account, "field 'layout_bank_account'", RelativeLayout.class);
    target.tv_label_bank_account = Utils.findRequiredViewAsType(source, R.id.tv_label_bank_account, "field 'tv_label_bank_account'", TextView.class);
    target.tv_bank_account = Utils.findRequiredViewAsType(source, R.id.tv_bank_account, "field 'tv_bank_account'", TextView.class);
    target.layout_change_password = Utils.findRequiredViewAsType(source, R.id.layout_change_password, "field 'layout_change_password'", RelativeLayout.class);
    target.tv_change_password = Utils.findRequiredViewAsType(source, R.id.tv_change_password, "field 'tv_change_password'", TextView.class);
  }

  @Override
  public void unbind() {
    MyProfileFragment target = this.target;
    // The target is read into a local before the field is nulled, so the view fields can still be
    // cleared through it below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field assigned in the constructor, in the same order, so the fragment holds no
    // views after unbind.
    target.layout_profile_photo_and_credit_balance = null;
    target.iv_profile_photo = null;
    target.tv_label_credit_balance = null;
    target.tv_credit_balance = null;
    target.layout_profile_detail = null;
    target.layout_name = null;
    target.tv_name = null;
    target.tv_since = null;
    target.layout_contact = null;
    target.tv_label_contact = null;
    target.tv_contact = null;
    target.layout_email = null;
    target.tv_label_email = null;
    target.tv_email = null;
    target.layout_vehicle = null;
    target.tv_label_vehicle = null;
    target.tv_vehicle = null;
    target.layout_my_credit_wallet = null;
    target.tv_my_credit_wallet = null;
    target.layout_bank_account = null;
    target.tv_label_bank_account = null;
    target.tv_bank_account = null;
    target.layout_change_password = null;
    target.tv_change_password = null;
  }
}
