/*
 * Connects the history list screen's views to the fields of HistoryFragment and clears them again.
 * The constructor finds each view by id under the source view and casts it to the field's type,
 * throwing if any view is missing or of another type. unbind releases the fragment and nulls every
 * field, and it may be called only once.
 */
package com.obsatix.fastfast_driver.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.fastfast_driver.R;

public class HistoryFragment_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null afterwards marks the bindings as cleared.
   */
  private HistoryFragment target;

  public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
    this.target = target;

    // The fragment's click and selection handling uses the filter row and spinner, and its layout
    // and paging code uses the summary views and rvHistory, so the layout must contain all of
    // these ids.
    target.layout_month_filter = Utils.findRequiredViewAsType(source, R.id.layout_month_filter, "field 'layout_month_filter'", RelativeLayout.class);
    target.sp_month_filter = Utils.findRequiredViewAsType(source, R.id.sp_month_filter, "field 'sp_month_filter'", Spinner.class);
    target.layout_summary = Utils.findRequiredViewAsType(source, R.id.layout_summary, "field 'layout_summary'", LinearLayout.class);
    target.layout_completed_job_summary = Utils.findRequiredViewAsType(source, R.id.layout_completed_job_summary, "field 'layout_completed_job_summary'", LinearLayout.class);
    target.tv_num_of_completed_job = Utils.findRequiredViewAsType(source, R.id.tv_num_of_completed_job, "field 'tv_num_of_completed_job'", TextView.class);
    target.tv_label_completed_job = Utils.findRequiredViewAsType(source, R.id.tv_label_completed_job, "field 'tv_label_completed_job'", TextView.class);
    target.layout_cash_earning = Utils.findRequiredViewAsType(source, R.id.layout_cash_earning, "field 'layout_cash_earning'", LinearLayout.class);
    target.tv_cash_earning = Utils.findRequiredViewAsType(source, R.id.tv_cash_earning, "field 'tv_cash_earning'", TextView.class);
    target.tv_label_cash_earning = Utils.findRequiredViewAsType(source, R.id.tv_label_cash_earning, "field 'tv_label_cash_earning'", TextView.class);
    target.layout_credit_earnings = Utils.findRequiredViewAsType(source, R.id.layout_credit_earnings, "field 'layout_credit_earnings'", LinearLayout.class);
    target.tv_credit_earnings = Utils.findRequiredViewAsType(source, R.id.tv_credit_earnings, "field 'tv_credit_earnings'", TextView.class);
    target.tv_label_credit_earnings = Utils.findRequiredViewAsType(source, R.id.tv_label_credit_earnings, "field 'tv_label_credit_earnings'", TextView.class);
    // rvHistory must be a RecyclerView in the layout, because the fragment configures it right
    // after binding.
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rvHistory, "field 'rvHistory'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HistoryFragment target = this.target;
    // A second unbind throws, since the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment holds no references to the old views and must not use them until it
    // binds again.
    target.layout_month_filter = null;
    target.sp_month_filter = null;
    target.layout_summary = null;
    target.layout_completed_job_summary = null;
    target.tv_num_of_completed_job = null;
    target.tv_label_completed_job = null;
    target.layout_cash_earning = null;
    target.tv_cash_earning = null;
    target.tv_label_cash_earning = null;
    target.layout_credit_earnings = null;
    target.tv_credit_earnings = null;
    target.tv_label_credit_earnings = null;
    target.rvHistory = null;
  }
}
