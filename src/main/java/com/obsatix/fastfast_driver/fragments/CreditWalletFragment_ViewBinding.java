/*
 * Connects the wallet fragment's view fields to the views of an inflated layout. The constructor
 * looks up each id inside source and assigns the result to the matching field of target; unbind
 * later sets those fields to null. unbind works once per binding, and a second call throws.
 */
package com.obsatix.fastfast_driver.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.views.SlidingTabLayout;

public class CreditWalletFragment_ViewBinding implements Unbinder {
  private CreditWalletFragment target;

  /**
   * findRequiredViewAsType throws if an id is missing from source or the view is not of the given
   * class, so the layout must contain all seven views.
   */
  public CreditWalletFragment_ViewBinding(CreditWalletFragment target, View source) {
    this.target = target;

    target.layout_top_bar = Utils.findRequiredViewAsType(source, R.id.layout_top_bar, "field 'layout_top_bar'", LinearLayout.class);
    target.layout_credit_balance = Utils.findRequiredViewAsType(source, R.id.layout_credit_balance, "field 'layout_credit_balance'", LinearLayout.class);
    target.tv_label_credit_balance = Utils.findRequiredViewAsType(source, R.id.tv_label_credit_balance, "field 'tv_label_credit_balance'", TextView.class);
    target.tv_credit_balance = Utils.findRequiredViewAsType(source, R.id.tv_credit_balance, "field 'tv_credit_balance'", TextView.class);
    target.layout_credit_wallet = Utils.findRequiredViewAsType(source, R.id.layout_credit_wallet, "field 'layout_credit_wallet'", RelativeLayout.class);
    target.vp_credit_wallet = Utils.findRequiredViewAsType(source, R.id.vp_credit_wallet, "field 'vp_credit_wallet'", ViewPager.class);
    target.sliding_tabs = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'sliding_tabs'", SlidingTabLayout.class);
  }

  @Override
  public void unbind() {
    CreditWalletFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from keeping views alive after its layout is released.
    target.layout_top_bar = null;
    target.layout_credit_balance = null;
    target.tv_label_credit_balance = null;
    target.tv_credit_balance = null;
    target.layout_credit_wallet = null;
    target.vp_credit_wallet = null;
    target.sliding_tabs = null;
  }
}
