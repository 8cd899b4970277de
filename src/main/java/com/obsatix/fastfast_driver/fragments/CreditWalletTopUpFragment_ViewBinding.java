/*
 * Connects the top-up fragment's view fields to the views of an inflated layout. The constructor
 * finds each id inside source, checks its type and assigns it to the matching field of target;
 * unbind sets those fields back to null and then marks the binding as used. unbind can run only
 * once per binding, and a later call throws.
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

public class CreditWalletTopUpFragment_ViewBinding implements Unbinder {
  private CreditWalletTopUpFragment target;

  /**
   * Keeps the fragment so that unbind can reach the same fields it assigned here.
   */
  public CreditWalletTopUpFragment_ViewBinding(CreditWalletTopUpFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from source or the view has a different
    // class, so the layout must contain all ten views.
    target.layout_top_up = Utils.findRequiredViewAsType(source, R.id.layout_top_up, "field 'layout_top_up'", RelativeLayout.class);
    target.tv_top_up_description_01 = Utils.findRequiredViewAsType(source, R.id.tv_top_up_description_01, "field 'tv_top_up_description_01'", TextView.class);
    target.layout_bank_account = Utils.findRequiredViewAsType(source, R.id.layout_bank_account, "field 'layout_bank_account'", LinearLayout.class);
    target.iv_bank_logo = Utils.findRequiredViewAsType(source, R.id.iv_bank_logo, "field 'iv_bank_logo'", ImageView.class);
    target.layout_bank_account_detail = Utils.findRequiredViewAsType(source, R.id.layout_bank_account_detail, "field 'layout_bank_account_detail'", LinearLayout.class);
    target.tv_label_bank_account = Utils.findRequiredViewAsType(source, R.id.tv_label_bank_account, "field 'tv_label_bank_account'", TextView.class);
    target.tv_bank_account = Utils.findRequiredViewAsType(source, R.id.tv_bank_account, "field 'tv_bank_account'", TextView.class);
    target.tv_top_up_description_02 = Utils.findRequiredViewAsType(source, R.id.tv_top_up_description_02, "field 'tv_top_up_description_02'", TextView.class);
    target.layout_btn_email_us = Utils.findRequiredViewAsType(source, R.id.layout_btn_email_us, "field 'layout_btn_email_us'", RelativeLayout.class);
    target.tv_email_us = Utils.findRequiredViewAsType(source, R.id.tv_email_us, "field 'tv_email_us'", TextView.class);
  }

  @Override
  public void unbind() {
    CreditWalletTopUpFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any later unbind call fail at the check
    // above.
    this.target = null;

    // Nulling every field stops the fragment from keeping views alive after its layout is
    // released.
    target.layout_top_up = null;
    target.tv_top_up_description_01 = null;
    target.layout_bank_account = null;
    target.iv_bank_logo = null;
    target.layout_bank_account_detail = null;
    target.tv_label_bank_account = null;
    target.tv_bank_account = null;
    target.tv_top_up_description_02 = null;
    target.layout_btn_email_us = null;
    target.tv_email_us = null;
  }
}
