/*
 * Binds the views of the confirmed-job detail screen to fields of a
 * JobDetailAfterConfirmedFragment, and releases them again. The constructor resolves each view by
 * resource id under the given root and stores it in the matching fragment field. The views cover
 * the job type and payment header, a top and a bottom address group with a middle layout between
 * them, parcel details, a note, and a button for nearby deliveries. unbind() clears the stored
 * fragment and sets the same fields to null, and a second call throws because the fragment
 * reference is already gone.
 */
package com.obsatix.fastfast_driver.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.fastfast_driver.R;
import com.skyfishjy.library.RippleBackground;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Serves as this fragment's Unbinder. It keeps the fragment so that unbind() can later reach the
 * fields it filled and detect whether it has already run.
 */
public class JobDetailAfterConfirmedFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by the first unbind(); being null is the guard against
   * releasing twice.
   */
  private JobDetailAfterConfirmedFragment target;

  /**
   * source must contain every id looked up below. Butter Knife's Utils throws
   * IllegalStateException when an id is missing or its view is not of the requested class, naming
   * the field from the quoted string. Fields assigned before the failing line stay set, so a
   * failed bind leaves the fragment partly populated.
   */
  public JobDetailAfterConfirmedFragment_ViewBinding(JobDetailAfterConfirmedFragment target,
      View source) {
    this.target = target;

    // Each target field is written directly, so the fragment's fields need at least package
    // access. Each field's declared type must accept the class passed as the last argument, or the
    // assignment will not compile.
    target.sv_job_detail = Utils.findRequiredViewAsType(source, R.id.sv_job_detail, "field 'sv_job_detail'", ScrollView.class);
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rlParent, "field 'rlParent'", RelativeLayout.class);
    target.layout_job_confirmed = Utils.findRequiredViewAsType(source, R.id.layout_job_confirmed, "field 'layout_job_confirmed'", RelativeLayout.class);
    target.layout_job_type_and_payment_type = Utils.findRequiredViewAsType(source, R.id.layout_job_type_and_payment_type, "field 'layout_job_type_and_payment_type'", LinearLayout.class);
    target.layout_job_type_details = Utils.findRequiredViewAsType(source, R.id.layout_job_type_details, "field 'layout_job_type_details'", LinearLayout.class);
    target.tv_job_type = Utils.findRequiredViewAsType(source, R.id.tv_job_type, "field 'tv_job_type'", TextView.class);
    target.layout_job_delivery_type = Utils.findRequiredViewAsType(source, R.id.layout_job_delivery_type, "field 'layout_job_delivery_type'", RelativeLayout.class);
    target.layout_job_express = Utils.findRequiredViewAsType(source, R.id.layout_job_express, "field 'layout_job_express'", LinearLayout.class);
    target.iv_express_job = Utils.findRequiredViewAsType(source, R.id.iv_express_job, "field 'iv_express_job'", ImageView.class);
    target.tv_express_job = Utils.findRequiredViewAsType(source, R.id.tv_express_job, "field 'tv_express_job'", TextView.class);
    target.layout_job_standard = Utils.findRequiredViewAsType(source, R.id.layout_job_standard, "field 'layout_job_standard'", LinearLayout.class);
    target.tv_standard_job = Utils.findRequiredViewAsType(source, R.id.tv_standard_job, "field 'tv_standard_job'", TextView.class);
    // Unlike the cancellation screen's binding, this header binds a status row rather than a
    // date-and-time row. Code shared between the two fragments cannot assume both fields exist.
    target.layout_job_type_and_status = Utils.findRequiredViewAsType(source, R.id.layout_job_type_and_status, "field 'layout_job_type_and_status'", LinearLayout.class);
    target.tv_job_status = Utils.findRequiredViewAsType(source, R.id.tv_job_status, "field 'tv_job_status'", TextView.class);
    target.layout_payment_type = Utils.findRequiredViewAsType(source, R.id.layout_payment_type, "field 'layout_payment_type'", LinearLayout.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.tv_payment_type = Utils.findRequiredViewAsType(source, R.id.tv_payment_type, "field 'tv_payment_type'", TextView.class);
    // The address section is split into a top group and a bottom group that bind parallel sets of
    // views. Each has a connector image, a RippleBackground with its image, the address text, a
    // customer block with labels, a name and a call ImageButton, an address block with name,
    // address and note, a signature Button, and three masking ImageViews.
    target.layout_address = Utils.findRequiredViewAsType(source, R.id.layout_address, "field 'layout_address'", LinearLayout.class);
    target.layout_address_top = Utils.findRequiredViewAsType(source, R.id.layout_address_top, "field 'layout_address_top'", RelativeLayout.class);
    target.iv_addr_connector_top = Utils.findRequiredViewAsType(source, R.id.iv_addr_connector_top, "field 'iv_addr_connector_top'", ImageView.class);
    // Despite its tv_ prefix, this field receives a RippleBackground from the ripple library, so
    // the fragment must declare it with that type or a supertype.
    target.tv_addr_top_ripple = Utils.findRequiredViewAsType(source, R.id.tv_addr_top_ripple, "field 'tv_addr_top_ripple'", RippleBackground.class);
    target.rippleImageTop = Utils.findRequiredViewAsType(source, R.id.rippleImageTop, "field 'rippleImageTop'", ImageView.class);
    target.tv_addr_top = Utils.findRequiredViewAsType(source, R.id.tv_addr_top, "field 'tv_addr_top'", TextView.class);
    target.layout_pick_up_customer = Utils.findRequiredViewAsType(source, R.id.layout_pick_up_customer, "field 'layout_pick_up_customer'", LinearLayout.class);
    target.layout_pick_up_customer_info = Utils.findRequiredViewAsType(source, R.id.layout_pick_up_customer_info, "field 'layout_pick_up_customer_info'", LinearLayout.class);
    target.tv_label_pick_up = Utils.findRequiredViewAsType(source, R.id.tv_label_pick_up, "field 'tv_label_pick_up'", TextView.class);
    target.tv_label_collect_cash_point_top = Utils.findRequiredViewAsType(source, R.id.tv_label_collect_cash_point_top, "field 'tv_label_collect_cash_point_top'", TextView.class);
    target.tv_pick_up_customer_name = Utils.findRequiredViewAsType(source, R.id.tv_pick_up_customer_name, "field 'tv_pick_up_customer_name'", TextView.class);
    // The call buttons on both sides are requested as ImageButtons, while the signature buttons
    // are Buttons. The class passed here must match the widget declared in the layout.
    target.btn_call_pick_up_customer = Utils.findRequiredViewAsType(source, R.id.btn_call_pick_up_customer, "field 'btn_call_pick_up_customer'", ImageButton.class);
    target.layout_pick_up_address = Utils.findRequiredViewAsType(source, R.id.layout_pick_up_address, "field 'layout_pick_up_address'", LinearLayout.class);
    target.tv_pick_up_address_name = Utils.findRequiredViewAsType(source, R.id.tv_pick_up_address_name, "field 'tv_pick_up_address_name'", TextView.class);
    target.tv_pick_up_address = Utils.findRequiredViewAsType(source, R.id.tv_pick_up_address, "field 'tv_pick_up_address'", TextView.class);
    target.tv_pick_up_address_note = Utils.findRequiredViewAsType(source, R.id.tv_pick_up_address_note, "field 'tv_pick_up_address_note'", TextView.class);
    target.btn_pick_up_sender_signature = Utils.findRequiredViewAsType(source, R.id.btn_pick_up_sender_signature, "field 'btn_pick_up_sender_signature'", Button.class);
    // Three masking image views follow the top group and three more follow the bottom group. All
    // six are bound as plain ImageViews, and nothing here attaches behaviour to them.
    target.iv_masking_address_top_layout_pick_up_address = Utils.findRequiredViewAsType(source, R.id.iv_masking_address_top_layout_pick_up_address, "field 'iv_masking_address_top_layout_pick_up_address'", ImageView.class);
    target.iv_masking_address_top_layout_addr_connector_top = Utils.findRequiredViewAsType(source, R.id.iv_masking_address_top_layout_addr_connector_top, "field 'iv_masking_address_top_layout_addr_connector_top'", ImageView.class);
    target.iv_masking_address_top_layout_pick_up_customer_info = Utils.findRequiredViewAsType(source, R.id.iv_masking_address_top_layout_pick_up_customer_info, "field 'iv_masking_address_top_layout_pick_up_customer_info'", ImageView.class);
    // The middle layout is the one address-section view without a top or bottom counterpart.
    target.layout_address_middle = Utils.findRequiredViewAsType(source, R.id.layout_address_middle, "field 'layout_address_middle'", LinearLayout.class);
    target.layout_address_bottom = Utils.findRequiredViewAsType(source, R.id.layout_address_bottom, "field 'layout_address_bottom'", RelativeLayout.class);
    target.iv_addr_connector_bottom = Utils.findRequiredViewAsType(source, R.id.iv_addr_connector_bottom, "field 'iv_addr_connector_bottom'", ImageView.class);
    // This is the bottom-side counterpart of tv_addr_top_ripple, with the same RippleBackground
    // typing requirement.
    target.tv_addr_bottom_ripple = Utils.findRequiredViewAsType(source, R.id.tv_addr_bottom_ripple, "field 'tv_addr_bottom_ripple'", RippleBackground.class);
    target.rippleImageBottom = Utils.findRequiredViewAsType(source, R.id.rippleImageBottom, "field 'rippleImageBottom'", ImageView.class);
    target.tv_addr_bottom = Utils.findRequiredViewAsType(source, R.id.tv_addr_bottom, "field 'tv_addr_bottom'", TextView.class);
    target.layout_deliver_to_bottom_customer = Utils.findRequiredViewAsType(source, R.id.layout_deliver_to_bottom_customer, "field 'layout_deliver_to_bottom_customer'", LinearLayout.class);
    target.layout_deliver_to_bottom_customer_info = Utils.findRequiredViewAsType(source, R.id.layout_deliver_to_bottom_customer_info, "field 'layout_deliver_to_bottom_customer_info'", LinearLayout.class);
    target.tv_label_deliver_to_bottom = Utils.findRequiredViewAsType(source, R.id.tv_label_deliver_to_bottom, "field 'tv_label_deliver_to_bottom'", TextView.class);
    target.tv_label_collect_cash_point_bottom = Utils.findRequiredViewAsType(source, R.id.tv_label_collect_cash_point_bottom, "field 'tv_label_collect_cash_point_bottom'", TextView.class);
    target.tv_deliver_to_bottom_customer_name = Utils.findRequiredViewAsType(source, R.id.tv_deliver_to_bottom_customer_name, "field 'tv_deliver_to_bottom_customer_name'", TextView.class);
    target.btn_call_deliver_to_bottom_customer = Utils.findRequiredViewAsType(source, R.id.btn_call_deliver_to_bottom_customer, "field 'btn_call_deliver_to_bottom_customer'", ImageButton.class);
    target.layout_deliver_to_bottom_address = Utils.findRequiredViewAsType(source, R.id.layout_deliver_to_bottom_address, "field 'layout_deliver_to_bottom_address'", LinearLayout.class);
    target.tv_deliver_to_bottom_address_name = Utils.findRequiredViewAsType(source, R.id.tv_deliver_to_bottom_address_name, "field 'tv_deliver_to_bottom_address_name'", TextView.class);
    target.tv_deliver_to_bottom_address = Utils.findRequiredViewAsType(source, R.id.tv_deliver_to_bottom_address, "field 'tv_deliver_to_bottom_address'", TextView.class);
    target.tv_deliver_to_address_bottom_note = Utils.findRequiredViewAsType(source, R.id.tv_deliver_to_address_bottom_note, "field 'tv_deliver_to_address_bottom_note'", TextView.class);
    target.btn_deliver_to_bottom_recipent_signature = Utils.findRequiredViewAsType(source, R.id.btn_deliver_to_bottom_recipent_signature, "field 'btn_deliver_to_bottom_recipent_signature'", Button.class);
    target.iv_masking_address_bottom_layout_deliver_to_bottom_customer_info = Utils.findRequiredViewAsType(source, R.id.iv_masking_address_bottom_layout_deliver_to_bottom_customer_info, "field 'iv_masking_address_bottom_layout_deliver_to_bottom_customer_info'", ImageView.class);
    target.iv_masking_address_bottom_layout_deliver_to_bottom_address = Utils.findRequiredViewAsType(source, R.id.iv_masking_address_bottom_layout_deliver_to_bottom_address, "field 'iv_masking_address_bottom_layout_deliver_to_bottom_address'", ImageView.class);
    target.iv_masking_address_bottom_relativeLayout = Utils.findRequiredViewAsType(source, R.id.iv_masking_address_bottom_relativeLayout, "field 'iv_masking_address_bottom_relativeLayout'", ImageView.class);
    // The parcel views come after both address groups: a type icon, type and size texts, and a
    // circular parcel image.
    target.layout_parcel_detail = Utils.findRequiredViewAsType(source, R.id.layout_parcel_detail, "field 'layout_parcel_detail'", LinearLayout.class);
    target.iv_parcel_type = Utils.findRequiredViewAsType(source, R.id.iv_parcel_type, "field 'iv_parcel_type'", ImageView.class);
    target.tv_parcel_type = Utils.findRequiredViewAsType(source, R.id.tv_parcel_type, "field 'tv_parcel_type'", TextView.class);
    target.tv_parcel_size = Utils.findRequiredViewAsType(source, R.id.tv_parcel_size, "field 'tv_parcel_size'", TextView.class);
    // iv_parcel is looked up as a CircleImageView from the hdodenhof library. Replacing that
    // widget in the layout with a plain ImageView would make the cast check throw at bind time.
    target.iv_parcel = Utils.findRequiredViewAsType(source, R.id.iv_parcel, "field 'iv_parcel'", CircleImageView.class);
    target.layout_note = Utils.findRequiredViewAsType(source, R.id.layout_note, "field 'layout_note'", LinearLayout.class);
    target.tv_note = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tv_note'", TextView.class);
    // The nearby-deliveries button and its wrapper are the last lookups, so a missing id anywhere
    // above stops binding before these two are set.
    target.layout_btn_find_other_deliveries_nearby = Utils.findRequiredViewAsType(source, R.id.layout_btn_find_other_deliveries_nearby, "field 'layout_btn_find_other_deliveries_nearby'", RelativeLayout.class);
    target.btn_find_other_deliveries_nearby = Utils.findRequiredViewAsType(source, R.id.btn_find_other_deliveries_nearby, "field 'btn_find_other_deliveries_nearby'", Button.class);
  }

  @Override
  public void unbind() {
    // Taken into a local so the instance field can be cleared before the view fields are released.
    JobDetailAfterConfirmedFragment target = this.target;
    // A null target means this binding was already released, so repeating unbind() throws rather
    // than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view references means the fragment no longer holds its views. The fragment must
    // not read these fields afterwards, as they stay null until a new binding is constructed.
    target.sv_job_detail = null;
    target.rlParent = null;
    target.layout_job_confirmed = null;
    target.layout_job_type_and_payment_type = null;
    target.layout_job_type_details = null;
    target.tv_job_type = null;
    target.layout_job_delivery_type = null;
    target.layout_job_express = null;
    target.iv_express_job = null;
    target.tv_express_job = null;
    target.layout_job_standard = null;
    target.tv_standard_job = null;
    target.layout_job_type_and_status = null;
    target.tv_job_status = null;
    target.layout_payment_type = null;
    target.tv_amount = null;
    target.tv_payment_type = null;
    target.layout_address = null;
    target.layout_address_top = null;
    target.iv_addr_connector_top = null;
    target.tv_addr_top_ripple = null;
    target.rippleImageTop = null;
    target.tv_addr_top = null;
    target.layout_pick_up_customer = null;
    target.layout_pick_up_customer_info = null;
    target.tv_label_pick_up = null;
    target.tv_label_collect_cash_point_top = null;
    target.tv_pick_up_customer_name = null;
    target.btn_call_pick_up_customer = null;
    target.layout_pick_up_address = null;
    target.tv_pick_up_address_name = null;
    target.tv_pick_up_address = null;
    target.tv_pick_up_address_note = null;
    target.btn_pick_up_sender_signature = null;
    target.iv_masking_address_top_layout_pick_up_address = null;
    target.iv_masking_address_top_layout_addr_connector_top = null;
    target.iv_masking_address_top_layout_pick_up_customer_info = null;
    target.layout_address_middle = null;
    target.layout_address_bottom = null;
    target.iv_addr_connector_bottom = null;
    target.tv_addr_bottom_ripple = null;
    target.rippleImageBottom = null;
    target.tv_addr_bottom = null;
    target.layout_deliver_to_bottom_customer = null;
    target.layout_deliver_to_bottom_customer_info = null;
    target.tv_label_deliver_to_bottom = null;
    target.tv_label_collect_cash_point_bottom = null;
    target.tv_deliver_to_bottom_customer_name = null;
    target.btn_call_deliver_to_bottom_customer = null;
    target.layout_deliver_to_bottom_address = null;
    target.tv_deliver_to_bottom_address_name = null;
    target.tv_deliver_to_bottom_address = null;
    target.tv_deliver_to_address_bottom_note = null;
    target.btn_deliver_to_bottom_recipent_signature = null;
    target.iv_masking_address_bottom_layout_deliver_to_bottom_customer_info = null;
    target.iv_masking_address_bottom_layout_deliver_to_bottom_address = null;
    target.iv_masking_address_bottom_relativeLayout = null;
    target.layout_parcel_detail = null;
    target.iv_parcel_type = null;
    target.tv_parcel_type = null;
    target.tv_parcel_size = null;
    target.iv_parcel = null;
    target.layout_note = null;
    target.tv_note = null;
    target.layout_btn_find_other_deliveries_nearby = null;
    // This is the last field cleared. A field added to the constructor without a matching line in
    // this method would keep its view referenced after unbind().
    target.btn_find_other_deliveries_nearby = null;
  }
}
