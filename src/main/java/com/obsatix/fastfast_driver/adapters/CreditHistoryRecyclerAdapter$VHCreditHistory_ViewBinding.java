/*
 * Connects a credit history row's views to the holder's fields: the constructor looks up each id
 * inside the given row view and assigns the result. The holder must be built with its row view
 * before any field is read.
 */
package com.obsatix.fastfast_driver.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.fastfast_driver.R;

public class CreditHistoryRecyclerAdapter$VHCreditHistory_ViewBinding implements Unbinder {
  @SuppressWarnings("UnusedParameters")
  @UiThread
  public CreditHistoryRecyclerAdapter$VHCreditHistory_ViewBinding(CreditHistoryRecyclerAdapter.VHCreditHistory target,
      View source) {
    // The header is taken as a plain View with no type check; the other lookups also check the
    // view's class, and every lookup throws if its id is missing from the row.
    target.header = Utils.findRequiredView(source, R.id.header, "field 'header'");
    target.row_credit_history = Utils.findRequiredViewAsType(source, R.id.row_credit_history, "field 'row_credit_history'", LinearLayout.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.layout_amount = Utils.findRequiredViewAsType(source, R.id.layout_amount, "field 'layout_amount'", LinearLayout.class);
    target.tv_credit_history_type = Utils.findRequiredViewAsType(source, R.id.tv_credit_history_type, "field 'tv_credit_history_type'", TextView.class);
    target.tv_credit_amount = Utils.findRequiredViewAsType(source, R.id.tv_credit_amount, "field 'tv_credit_amount'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
  }

  /**
   * Does nothing, so the holder's fields keep their view references after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
