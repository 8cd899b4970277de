/*
 * Binds the views of one available-job row to the holder's fields. ButterKnife.bind, called in the
 * holder's constructor, finds this class by the holder's class name plus "_ViewBinding" and calls
 * its constructor with the holder and the row view. The constructor looks up each id in the row
 * and assigns that view, cast to the field's type, directly onto the holder's protected fields. It
 * can reach those fields because it sits in the same package. The lookups run once per holder, so
 * each later bind uses the fields without searching the view tree again.
 */
package com.obsatix.fastfast_driver.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.fastfast_driver.R;

/**
 * Implements Unbinder so that ButterKnife.bind can return an instance to its caller; the holder's
 * constructor ignores that returned value.
 */
public class AvailableJobsRecyclerAdapter$VHAvailableJob_ViewBinding implements Unbinder {
  /**
   * Every lookup runs eagerly. findRequiredViewAsType throws an exception naming the field given
   * as the third argument when an id is absent from the row layout or its view is not of the given
   * class. A layout change that removes or retypes one of these views therefore breaks holder
   * creation instead of leaving a null field.
   */
  public AvailableJobsRecyclerAdapter$VHAvailableJob_ViewBinding(
      AvailableJobsRecyclerAdapter.VHAvailableJob target, View source) {
    // Each line pairs a holder field with the R.id of the same name, and the pairs must stay in
    // step with the @BindView annotations declared on the holder.
    target.layout_month = Utils.findRequiredViewAsType(source, R.id.layout_month, "field 'layout_month'", LinearLayout.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.layout_job = Utils.findRequiredViewAsType(source, R.id.layout_job, "field 'layout_job'", LinearLayout.class);
    target.layout_job_type = Utils.findRequiredViewAsType(source, R.id.layout_job_type, "field 'layout_job_type'", LinearLayout.class);
    target.layout_job_type_details = Utils.findRequiredViewAsType(source, R.id.layout_job_type_details, "field 'layout_job_type_details'", LinearLayout.class);
    target.tv_job_type = Utils.findRequiredViewAsType(source, R.id.tv_job_type, "field 'tv_job_type'", TextView.class);
    target.layout_job_status_and_date_time = Utils.findRequiredViewAsType(source, R.id.layout_job_status_and_date_time, "field 'layout_job_status_and_date_time'", LinearLayout.class);
    target.tv_job_date_time = Utils.findRequiredViewAsType(source, R.id.tv_job_date_time, "field 'tv_job_date_time'", TextView.class);
    target.iv_favourite = Utils.findRequiredViewAsType(source, R.id.iv_favourite, "field 'iv_favourite'", ImageView.class);
    target.layout_job_delivery_type = Utils.findRequiredViewAsType(source, R.id.layout_job_delivery_type, "field 'layout_job_delivery_type'", RelativeLayout.class);
    target.layout_job_express = Utils.findRequiredViewAsType(source, R.id.layout_job_express, "field 'layout_job_express'", LinearLayout.class);
    target.iv_express_job = Utils.findRequiredViewAsType(source, R.id.iv_express_job, "field 'iv_express_job'", ImageView.class);
    target.tv_express_job = Utils.findRequiredViewAsType(source, R.id.tv_express_job, "field 'tv_express_job'", TextView.class);
    target.layout_job_standard = Utils.findRequiredViewAsType(source, R.id.layout_job_standard, "field 'layout_job_standard'", LinearLayout.class);
    target.tv_standard_job = Utils.findRequiredViewAsType(source, R.id.tv_standard_job, "field 'tv_standard_job'", TextView.class);
    target.layout_payment_type = Utils.findRequiredViewAsType(source, R.id.layout_payment_type, "field 'layout_payment_type'", LinearLayout.class);
    target.iv_parcel_type = Utils.findRequiredViewAsType(source, R.id.iv_parcel_type, "field 'iv_parcel_type'", ImageView.class);
    target.layout_payment_info = Utils.findRequiredViewAsType(source, R.id.layout_payment_info, "field 'layout_payment_info'", LinearLayout.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.tv_payment_type = Utils.findRequiredViewAsType(source, R.id.tv_payment_type, "field 'tv_payment_type'", TextView.class);
    target.layout_address = Utils.findRequiredViewAsType(source, R.id.layout_address, "field 'layout_address'", LinearLayout.class);
    target.layout_address_top = Utils.findRequiredViewAsType(source, R.id.layout_address_top, "field 'layout_address_top'", RelativeLayout.class);
    target.iv_addr_connector_top = Utils.findRequiredViewAsType(source, R.id.iv_addr_connector_top, "field 'iv_addr_connector_top'", ImageView.class);
    target.tv_addr_top = Utils.findRequiredViewAsType(source, R.id.tv_addr_top, "field 'tv_addr_top'", TextView.class);
    target.layout_pick_up_address = Utils.findRequiredViewAsType(source, R.id.layout_pick_up_address, "field 'layout_pick_up_address'", LinearLayout.class);
    target.tv_label_pick_up = Utils.findRequiredViewAsType(source, R.id.tv_label_pick_up, "field 'tv_label_pick_up'", TextView.class);
    target.tv_pick_up_address = Utils.findRequiredViewAsType(source, R.id.tv_pick_up_address, "field 'tv_pick_up_address'", TextView.class);
    // layout_address_middle is bound only as a container; the numbered stop rows inside it are
    // inflated per booking in onBindViewHolder and are not known here.
    target.layout_address_middle = Utils.findRequiredViewAsType(source, R.id.layout_address_middle, "field 'layout_address_middle'", LinearLayout.class);
    target.layout_address_bottom = Utils.findRequiredViewAsType(source, R.id.layout_address_bottom, "field 'layout_address_bottom'", RelativeLayout.class);
    target.iv_addr_connector_bottom = Utils.findRequiredViewAsType(source, R.id.iv_addr_connector_bottom, "field 'iv_addr_connector_bottom'", ImageView.class);
    target.tv_addr_bottom = Utils.findRequiredViewAsType(source, R.id.tv_addr_bottom, "field 'tv_addr_bottom'", TextView.class);
    target.layout_deliver_to_address_bottom = Utils.findRequiredViewAsType(source, R.id.layout_deliver_to_address_bottom, "field 'layout_deliver_to_address_bottom'", LinearLayout.class);
    target.tv_label_deliver_to_bottom = Utils.findRequiredViewAsType(source, R.id.tv_label_deliver_to_bottom, "field 'tv_label_deliver_to_bottom'", TextView.class);
    target.tv_deliver_to_address_bottom = Utils.findRequiredViewAsType(source, R.id.tv_deliver_to_address_bottom, "field 'tv_deliver_to_address_bottom'", TextView.class);
  }

  /**
   * Reached through the Unbinder returned by ButterKnife.bind; the holder's fields are not reset
   * here, so they keep referring to the row's views for the holder's whole life.
   */
  @Override
  public void unbind() {
    // No bindings are held, so there is nothing to release.
  }
}
