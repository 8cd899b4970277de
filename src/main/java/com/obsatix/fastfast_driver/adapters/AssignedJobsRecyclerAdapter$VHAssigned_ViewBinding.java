/*
 * Wires each view field of an assigned-job row holder to its view in that row's layout. The
 * constructor receives the holder and the row's root view. It finds each child by resource id,
 * checks its class and stores it straight into the holder's field. For that to work, the holder's
 * fields must stay visible to this package and keep these types. ButterKnife.bind in the holder's
 * constructor finds this class by the holder's binary class name plus the _ViewBinding suffix, so
 * renaming either class breaks that lookup.
 */
package com.obsatix.fastfast_driver.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.fastfast_driver.R;

public class AssignedJobsRecyclerAdapter$VHAssigned_ViewBinding implements Unbinder {
  /**
   * Runs once per holder, right after the row is inflated, so every lookup below searches only
   * that row's view tree. A missing id, or a view of another class, makes the lookup throw with
   * the quoted field description in its message. Construction then stops at that field, and the
   * fields before it are already assigned.
   */
  public AssignedJobsRecyclerAdapter$VHAssigned_ViewBinding(
      AssignedJobsRecyclerAdapter.VHAssigned target, View source) {
    // Each id here must exist in the row layout the adapter inflates, including views the adapter
    // only shows or hides; otherwise this lookup fails when the holder is created.
    target.layout_month = Utils.findRequiredViewAsType(source, R.id.layout_month, "field 'layout_month'", LinearLayout.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.layout_job = Utils.findRequiredViewAsType(source, R.id.layout_job, "field 'layout_job'", LinearLayout.class);
    target.iv_job_status_bg = Utils.findRequiredViewAsType(source, R.id.iv_job_status_bg, "field 'iv_job_status_bg'", ImageView.class);
    target.pb_job_status = Utils.findRequiredViewAsType(source, R.id.pb_job_status, "field 'pb_job_status'", ProgressBar.class);
    target.layout_job_status = Utils.findRequiredViewAsType(source, R.id.layout_job_status, "field 'layout_job_status'", LinearLayout.class);
    target.layout_job_status_details = Utils.findRequiredViewAsType(source, R.id.layout_job_status_details, "field 'layout_job_status_details'", LinearLayout.class);
    target.tv_job_status = Utils.findRequiredViewAsType(source, R.id.tv_job_status, "field 'tv_job_status'", TextView.class);
    target.layout_job_status_description = Utils.findRequiredViewAsType(source, R.id.layout_job_status_description, "field 'layout_job_status_description'", LinearLayout.class);
    target.tv_job_status_description = Utils.findRequiredViewAsType(source, R.id.tv_job_status_description, "field 'tv_job_status_description'", TextView.class);
    target.tv_job_id = Utils.findRequiredViewAsType(source, R.id.tv_job_id, "field 'tv_job_id'", TextView.class);
    target.layout_payment_type = Utils.findRequiredViewAsType(source, R.id.layout_payment_type, "field 'layout_payment_type'", LinearLayout.class);
    target.iv_parcel_type = Utils.findRequiredViewAsType(source, R.id.iv_parcel_type, "field 'iv_parcel_type'", ImageView.class);
    target.layout_payment_info = Utils.findRequiredViewAsType(source, R.id.layout_payment_info, "field 'layout_payment_info'", LinearLayout.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.tv_payment_type = Utils.findRequiredViewAsType(source, R.id.tv_payment_type, "field 'tv_payment_type'", TextView.class);
    target.layout_address = Utils.findRequiredViewAsType(source, R.id.layout_address, "field 'layout_address'", LinearLayout.class);
    // The top and bottom address blocks are RelativeLayout, unlike the other containers. The class
    // passed here must match the view's class in the layout, or the type check fails.
    target.layout_address_top = Utils.findRequiredViewAsType(source, R.id.layout_address_top, "field 'layout_address_top'", RelativeLayout.class);
    target.iv_addr_connector_top = Utils.findRequiredViewAsType(source, R.id.iv_addr_connector_top, "field 'iv_addr_connector_top'", ImageView.class);
    target.tv_addr_top = Utils.findRequiredViewAsType(source, R.id.tv_addr_top, "field 'tv_addr_top'", TextView.class);
    target.layout_pick_up_address = Utils.findRequiredViewAsType(source, R.id.layout_pick_up_address, "field 'layout_pick_up_address'", LinearLayout.class);
    target.tv_label_pick_up = Utils.findRequiredViewAsType(source, R.id.tv_label_pick_up, "field 'tv_label_pick_up'", TextView.class);
    target.tv_pick_up_address = Utils.findRequiredViewAsType(source, R.id.tv_pick_up_address, "field 'tv_pick_up_address'", TextView.class);
    target.layout_address_middle = Utils.findRequiredViewAsType(source, R.id.layout_address_middle, "field 'layout_address_middle'", LinearLayout.class);
    target.layout_address_bottom = Utils.findRequiredViewAsType(source, R.id.layout_address_bottom, "field 'layout_address_bottom'", RelativeLayout.class);
    target.iv_addr_connector_bottom = Utils.findRequiredViewAsType(source, R.id.iv_addr_connector_bottom, "field 'iv_addr_connector_bottom'", ImageView.class);
    target.tv_addr_bottom = Utils.findRequiredViewAsType(source, R.id.tv_addr_bottom, "field 'tv_addr_bottom'", TextView.class);
    target.layout_deliver_to_address_bottom = Utils.findRequiredViewAsType(source, R.id.layout_deliver_to_address_bottom, "field 'layout_deliver_to_address_bottom'", LinearLayout.class);
    target.tv_label_deliver_to_bottom = Utils.findRequiredViewAsType(source, R.id.tv_label_deliver_to_bottom, "field 'tv_label_deliver_to_bottom'", TextView.class);
    target.tv_deliver_to_address_bottom = Utils.findRequiredViewAsType(source, R.id.tv_deliver_to_address_bottom, "field 'tv_deliver_to_address_bottom'", TextView.class);
  }

  /**
   * Clears no references, so the holder's fields keep pointing at their views for as long as the
   * holder lives.
   */
  @Override
  public void unbind() {
  }
}
