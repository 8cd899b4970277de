/*
 * Connects each view of the history detail screen to the matching field of HistoryDetailFragment,
 * and later clears those fields. The constructor finds every view by resource id under the source
 * view and casts it to the field's type. unbind drops the stored fragment first and then sets
 * every field back to null. Binding must happen before unbind, and unbind works only once, because
 * a second call finds no target and throws.
 */
package com.obsatix.fastfast_driver.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.fastfast_driver.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HistoryDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It stays set from construction until unbind, and null
   * afterwards means the bindings were already cleared.
   */
  private HistoryDetailFragment target;

  /**
   * source must be the view tree that holds every id below, normally the fragment's inflated
   * layout. Each lookup fails fast, so a layout missing any one of these ids stops binding with an
   * IllegalStateException instead of leaving a null field.
   */
  public HistoryDetailFragment_ViewBinding(HistoryDetailFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the exception message, so a failed lookup reports which
    // field had no matching view or the wrong view type.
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
    // The address area is looked up as a ScrollView, so the view with this id must be a ScrollView
    // or a subclass, or the type check throws.
    target.sv_address = Utils.findRequiredViewAsType(source, R.id.sv_address, "field 'sv_address'", ScrollView.class);
    target.layout_address_top = Utils.findRequiredViewAsType(source, R.id.layout_address_top, "field 'layout_address_top'", RelativeLayout.class);
    target.tv_addr_top = Utils.findRequiredViewAsType(source, R.id.tv_addr_top, "field 'tv_addr_top'", TextView.class);
    target.layout_pick_up_address = Utils.findRequiredViewAsType(source, R.id.layout_pick_up_address, "field 'layout_pick_up_address'", LinearLayout.class);
    target.tv_label_pick_up = Utils.findRequiredViewAsType(source, R.id.tv_label_pick_up, "field 'tv_label_pick_up'", TextView.class);
    target.tv_label_collect_cash_point_top = Utils.findRequiredViewAsType(source, R.id.tv_label_collect_cash_point_top, "field 'tv_label_collect_cash_point_top'", TextView.class);
    target.tv_pick_up_address = Utils.findRequiredViewAsType(source, R.id.tv_pick_up_address, "field 'tv_pick_up_address'", TextView.class);
    target.tv_pick_up_address_note = Utils.findRequiredViewAsType(source, R.id.tv_pick_up_address_note, "field 'tv_pick_up_address_note'", TextView.class);
    target.layout_address_middle = Utils.findRequiredViewAsType(source, R.id.layout_address_middle, "field 'layout_address_middle'", LinearLayout.class);
    target.layout_address_bottom = Utils.findRequiredViewAsType(source, R.id.layout_address_bottom, "field 'layout_address_bottom'", RelativeLayout.class);
    target.tv_addr_bottom = Utils.findRequiredViewAsType(source, R.id.tv_addr_bottom, "field 'tv_addr_bottom'", TextView.class);
    target.layout_deliver_to_address_bottom = Utils.findRequiredViewAsType(source, R.id.layout_deliver_to_address_bottom, "field 'layout_deliver_to_address_bottom'", LinearLayout.class);
    target.tv_label_deliver_to_bottom = Utils.findRequiredViewAsType(source, R.id.tv_label_deliver_to_bottom, "field 'tv_label_deliver_to_bottom'", TextView.class);
    target.tv_label_collect_cash_point_bottom = Utils.findRequiredViewAsType(source, R.id.tv_label_collect_cash_point_bottom, "field 'tv_label_collect_cash_point_bottom'", TextView.class);
    target.tv_deliver_to_address_bottom = Utils.findRequiredViewAsType(source, R.id.tv_deliver_to_address_bottom, "field 'tv_deliver_to_address_bottom'", TextView.class);
    target.tv_deliver_to_address_note_bottom = Utils.findRequiredViewAsType(source, R.id.tv_deliver_to_address_note_bottom, "field 'tv_deliver_to_address_note_bottom'", TextView.class);
    target.layout_parcel_info = Utils.findRequiredViewAsType(source, R.id.layout_parcel_info, "field 'layout_parcel_info'", RelativeLayout.class);
    target.iv_parcel_type = Utils.findRequiredViewAsType(source, R.id.iv_parcel_type, "field 'iv_parcel_type'", ImageView.class);
    target.layout_parcel_detail = Utils.findRequiredViewAsType(source, R.id.layout_parcel_detail, "field 'layout_parcel_detail'", LinearLayout.class);
    target.tv_label_parcel_type = Utils.findRequiredViewAsType(source, R.id.tv_label_parcel_type, "field 'tv_label_parcel_type'", TextView.class);
    target.tv_parcel_description = Utils.findRequiredViewAsType(source, R.id.tv_parcel_description, "field 'tv_parcel_description'", TextView.class);
    // Unlike the other images, the parcel photo must be a CircleImageView from the hdodenhof
    // library; a plain ImageView under this id fails the type check.
    target.iv_parcel_image = Utils.findRequiredViewAsType(source, R.id.iv_parcel_image, "field 'iv_parcel_image'", CircleImageView.class);
    target.tv_parcel_note = Utils.findRequiredViewAsType(source, R.id.tv_parcel_note, "field 'tv_parcel_note'", TextView.class);
    // The express option is bound with both an icon and a text view, the standard option with a
    // text view only.
    target.layout_job_delivery_type = Utils.findRequiredViewAsType(source, R.id.layout_job_delivery_type, "field 'layout_job_delivery_type'", RelativeLayout.class);
    target.layout_job_express = Utils.findRequiredViewAsType(source, R.id.layout_job_express, "field 'layout_job_express'", LinearLayout.class);
    target.iv_express_job = Utils.findRequiredViewAsType(source, R.id.iv_express_job, "field 'iv_express_job'", ImageView.class);
    target.tv_express_job = Utils.findRequiredViewAsType(source, R.id.tv_express_job, "field 'tv_express_job'", TextView.class);
    target.layout_job_standard = Utils.findRequiredViewAsType(source, R.id.layout_job_standard, "field 'layout_job_standard'", LinearLayout.class);
    // Binding stops at the first failed lookup, so any fields after that one are left unassigned.
    target.tv_standard_job = Utils.findRequiredViewAsType(source, R.id.tv_standard_job, "field 'tv_standard_job'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local first so the fields can still be cleared after the instance
    // field is reset.
    HistoryDetailFragment target = this.target;
    // Calling unbind a second time is rejected here, since the first call already set the target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that this binding holds no reference to the fragment once
    // unbind returns.
    this.target = null;

    // Nulling each field drops the fragment's references to views of the old layout, so they can
    // be collected once that view is gone. The fragment must not read these fields after unbind.
    target.layout_job = null;
    target.layout_job_id_and_payment_info = null;
    target.layout_job_id = null;
    target.tv_job_id = null;
    target.layout_job_status_and_date_time = null;
    target.tv_job_status = null;
    target.tv_job_date_time = null;
    target.layout_payment_info = null;
    target.tv_amount = null;
    target.tv_label_payment_type = null;
    target.sv_address = null;
    target.layout_address_top = null;
    target.tv_addr_top = null;
    target.layout_pick_up_address = null;
    target.tv_label_pick_up = null;
    target.tv_label_collect_cash_point_top = null;
    target.tv_pick_up_address = null;
    target.tv_pick_up_address_note = null;
    target.layout_address_middle = null;
    target.layout_address_bottom = null;
    target.tv_addr_bottom = null;
    target.layout_deliver_to_address_bottom = null;
    target.tv_label_deliver_to_bottom = null;
    target.tv_label_collect_cash_point_bottom = null;
    target.tv_deliver_to_address_bottom = null;
    target.tv_deliver_to_address_note_bottom = null;
    target.layout_parcel_info = null;
    target.iv_parcel_type = null;
    target.layout_parcel_detail = null;
    target.tv_label_parcel_type = null;
    target.tv_parcel_description = null;
    target.iv_parcel_image = null;
    target.tv_parcel_note = null;
    target.layout_job_delivery_type = null;
    target.layout_job_express = null;
    target.iv_express_job = null;
    target.tv_express_job = null;
    target.layout_job_standard = null;
    target.tv_standard_job = null;
  }
}
