/*
 * Connects a job history row's views to the holder's fields by looking up each id inside the given
 * row view and assigning the result. Lookups that name a class also check the view's type. Each
 * lookup throws when its id is missing, so the row layout must contain all seventeen ids.
 */
package com.obsatix.fastfast_driver.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.fastfast_driver.R;

public class HistoryRecyclerAdapter$VHHistory_ViewBinding implements Unbinder {
  @SuppressWarnings("UnusedParameters")
  @UiThread
  public HistoryRecyclerAdapter$VHHistory_ViewBinding(HistoryRecyclerAdapter.VHHistory target,
      View source) {
    // The divider and the month block are both needed here because the adapter shows exactly one
    // of the two on each row.
    target.iv_divider_list = Utils.findRequiredViewAsType(source, R.id.iv_divider_list, "field 'iv_divider_list'", ImageView.class);
    // Only the header is taken as an untyped View; the adapter shows it on the first row only.
    target.header = Utils.findRequiredView(source, R.id.header, "field 'header'");
    target.layout_month = Utils.findRequiredViewAsType(source, R.id.layout_month, "field 'layout_month'", LinearLayout.class);
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    target.layout_job = Utils.findRequiredViewAsType(source, R.id.layout_job, "field 'layout_job'", LinearLayout.class);
    target.layout_job_id_and_payment_info = Utils.findRequiredViewAsType(source, R.id.layout_job_id_and_payment_info, "field 'layout_job_id_and_payment_info'", LinearLayout.class);
    target.layout_job_id = Utils.findRequiredViewAsType(source, R.id.layout_job_id, "field 'layout_job_id'", LinearLayout.class);
    target.tv_job_id = Utils.findRequiredViewAsType(source, R.id.tv_job_id, "field 'tv_job_id'", TextView.class);
    target.layout_job_status_and_date_time = Utils.findRequiredViewAsType(source, R.id.layout_job_status_and_date_time, "field 'layout_job_status_and_date_time'", LinearLayout.class);
    target.tv_job_status = Utils.findRequiredViewAsType(source, R.id.tv_job_status, "field 'tv_job_status'", TextView.class);
    target.tv_job_date_time = Utils.findRequiredViewAsType(source, R.id.tv_job_date_time, "field 'tv_job_date_time'", TextView.class);
    target.layout_payment_info = Utils.findRequiredViewAsType(source, R.id.layout_payment_info, "field 'layout_payment_info'", LinearLayout.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.tv_label_payment_type = Utils.findRequiredViewAsType(source, R.id.tv_label_payment_type, "field 'tv_label_payment_type'", TextView.class);
    target.layout_pick_up_address = Utils.findRequiredViewAsType(source, R.id.layout_pick_up_address, "field 'layout_pick_up_address'", LinearLayout.class);
    target.tv_label_pick_up = Utils.findRequiredViewAsType(source, R.id.tv_label_pick_up, "field 'tv_label_pick_up'", TextView.class);
    target.tv_pick_up_address = Utils.findRequiredViewAsType(source, R.id.tv_pick_up_address, "field 'tv_pick_up_address'", TextView.class);
  }

  /**
   * Does nothing, so the fields stay assigned after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
