/*
 * Looks up every view that JobDetailFragment needs in the layout passed as source and stores each
 * one in a field of that fragment. Later, unbind nulls all of those fields again. The constructor
 * and unbind() share one piece of state, the target reference. The constructor sets it, and
 * unbind() clears it before it clears the views, so the order of calls must be: construct once,
 * then unbind at most once. All the assignments write straight into the fragment's fields, so
 * those fields must be visible from this package and typed to accept the classes named here.
 */
package com.obsatix.fastfast_driver.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.views.ParallaxScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements ButterKnife's Unbinder so the owner can release its view references with one unbind()
 * call. It keeps no views of its own, only the fragment whose fields it fills.
 */
public class JobDetailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment being bound, or null once unbind() has run. The null state is the only
   * record that the bindings were already cleared.
   */
  private JobDetailFragment target;

  /**
   * Binding happens all at once in the constructor, so source must already be the inflated root
   * that contains every id looked up below. The lookups search only within source, so a view
   * outside that hierarchy, or in a layout missing one of these ids, makes construction fail part
   * way. The fields assigned before the failure stay set.
   */
  public JobDetailFragment_ViewBinding(JobDetailFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the class given. The quoted
    // "field '…'" text names the field in the error ButterKnife raises when the id is absent or
    // the view has a different type. The root is looked up as the custom ParallaxScrollView rather
    // than a plain ScrollView, so the layout must declare that exact class (or a subclass) for
    // this id.
    target.layout_job_detail = Utils.findRequiredViewAsType(source, R.id.layout_job_detail, "field 'layout_job_detail'", ParallaxScrollView.class);
    // The layout_job_assigned group, including its own express and standard delivery views, uses
    // ids separate from the layout_job_* ones bound further down. The two sets can therefore be
    // filled or shown independently.
    target.layout_job_assigned = Utils.findRequiredViewAsType(source, R.id.layout_job_assigned, "field 'layout_job_assigned'", RelativeLayout.class);
    target.tv_job_has_been_assigned_to_you = Utils.findRequiredViewAsType(source, R.id.tv_job_has_been_assigned_to_you, "field 'tv_job_has_been_assigned_to_you'", TextView.class);
    target.layout_assigned_job_delivery_type = Utils.findRequiredViewAsType(source, R.id.layout_assigned_job_delivery_type, "field 'layout_assigned_job_delivery_type'", RelativeLayout.class);
    target.layout_assigned_job_express = Utils.findRequiredViewAsType(source, R.id.layout_assigned_job_express, "field 'layout_assigned_job_express'", LinearLayout.class);
    target.iv_assigned_express_job = Utils.findRequiredViewAsType(source, R.id.iv_assigned_express_job, "field 'iv_assigned_express_job'", ImageView.class);
    target.tv_assigned_express_job = Utils.findRequiredViewAsType(source, R.id.tv_assigned_express_job, "field 'tv_assigned_express_job'", TextView.class);
    target.layout_assigned_job_standard = Utils.findRequiredViewAsType(source, R.id.layout_assigned_job_standard, "field 'layout_assigned_job_standard'", LinearLayout.class);
    target.tv_assigned_standard_job = Utils.findRequiredViewAsType(source, R.id.tv_assigned_standard_job, "field 'tv_assigned_standard_job'", TextView.class);
    // The call-customer countdown is split into separate minute and second TextViews, each with
    // its own unit label. Text can then be set on the numbers alone without touching the units.
    target.layout_call_customer_description = Utils.findRequiredViewAsType(source, R.id.layout_call_customer_description, "field 'layout_call_customer_description'", LinearLayout.class);
    target.tv_label_call_customer_part_01 = Utils.findRequiredViewAsType(source, R.id.tv_label_call_customer_part_01, "field 'tv_label_call_customer_part_01'", TextView.class);
    target.layout_call_customer_countdown_timer = Utils.findRequiredViewAsType(source, R.id.layout_call_customer_countdown_timer, "field 'layout_call_customer_countdown_timer'", LinearLayout.class);
    target.tv_call_customer_countdown_mins = Utils.findRequiredViewAsType(source, R.id.tv_call_customer_countdown_mins, "field 'tv_call_customer_countdown_mins'", TextView.class);
    target.tv_call_customer_countdown_mins_unit = Utils.findRequiredViewAsType(source, R.id.tv_call_customer_countdown_mins_unit, "field 'tv_call_customer_countdown_mins_unit'", TextView.class);
    target.tv_call_customer_countdown_secs = Utils.findRequiredViewAsType(source, R.id.tv_call_customer_countdown_secs, "field 'tv_call_customer_countdown_secs'", TextView.class);
    target.tv_call_customer_countdown_secs_unit = Utils.findRequiredViewAsType(source, R.id.tv_call_customer_countdown_secs_unit, "field 'tv_call_customer_countdown_secs_unit'", TextView.class);
    target.tv_label_call_customer_part_02 = Utils.findRequiredViewAsType(source, R.id.tv_label_call_customer_part_02, "field 'tv_label_call_customer_part_02'", TextView.class);
    target.layout_btn_call_customer = Utils.findRequiredViewAsType(source, R.id.layout_btn_call_customer, "field 'layout_btn_call_customer'", RelativeLayout.class);
    // btn_call is cast to ImageButton, while the three action buttons near the end are cast to
    // Button. Changing either widget type in the layout requires the matching change here and in
    // the fragment's field declaration.
    target.btn_call = Utils.findRequiredViewAsType(source, R.id.btn_call, "field 'btn_call'", ImageButton.class);
    target.tv_label_call = Utils.findRequiredViewAsType(source, R.id.tv_label_call, "field 'tv_label_call'", TextView.class);
    // The padding view is bound separately from layout_before_take_job, so its visibility or size
    // can be changed without touching the container it precedes.
    target.layout_before_take_job_padding_top = Utils.findRequiredViewAsType(source, R.id.layout_before_take_job_padding_top, "field 'layout_before_take_job_padding_top'", RelativeLayout.class);
    target.layout_before_take_job = Utils.findRequiredViewAsType(source, R.id.layout_before_take_job, "field 'layout_before_take_job'", RelativeLayout.class);
    target.layout_job_type_and_payment_type = Utils.findRequiredViewAsType(source, R.id.layout_job_type_and_payment_type, "field 'layout_job_type_and_payment_type'", LinearLayout.class);
    target.layout_job_type_details = Utils.findRequiredViewAsType(source, R.id.layout_job_type_details, "field 'layout_job_type_details'", LinearLayout.class);
    target.layout_job_type_and_date_time = Utils.findRequiredViewAsType(source, R.id.layout_job_type_and_date_time, "field 'layout_job_type_and_date_time'", LinearLayout.class);
    target.tv_job_type = Utils.findRequiredViewAsType(source, R.id.tv_job_type, "field 'tv_job_type'", TextView.class);
    target.layout_job_delivery_type = Utils.findRequiredViewAsType(source, R.id.layout_job_delivery_type, "field 'layout_job_delivery_type'", RelativeLayout.class);
    target.layout_job_express = Utils.findRequiredViewAsType(source, R.id.layout_job_express, "field 'layout_job_express'", LinearLayout.class);
    target.iv_express_job = Utils.findRequiredViewAsType(source, R.id.iv_express_job, "field 'iv_express_job'", ImageView.class);
    target.tv_express_job = Utils.findRequiredViewAsType(source, R.id.tv_express_job, "field 'tv_express_job'", TextView.class);
    target.layout_job_standard = Utils.findRequiredViewAsType(source, R.id.layout_job_standard, "field 'layout_job_standard'", LinearLayout.class);
    target.tv_standard_job = Utils.findRequiredViewAsType(source, R.id.tv_standard_job, "field 'tv_standard_job'", TextView.class);
    target.tv_job_date_time = Utils.findRequiredViewAsType(source, R.id.tv_job_date_time, "field 'tv_job_date_time'", TextView.class);
    target.layout_payment_type = Utils.findRequiredViewAsType(source, R.id.layout_payment_type, "field 'layout_payment_type'", LinearLayout.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.tv_payment_type = Utils.findRequiredViewAsType(source, R.id.tv_payment_type, "field 'tv_payment_type'", TextView.class);
    // The address block has top, middle and bottom parts. Each end part has its own connector
    // image, text and "collect cash point" label. The pick-up views sit under the top part and the
    // deliver-to views under the bottom part.
    target.layout_address = Utils.findRequiredViewAsType(source, R.id.layout_address, "field 'layout_address'", LinearLayout.class);
    target.layout_address_top = Utils.findRequiredViewAsType(source, R.id.layout_address_top, "field 'layout_address_top'", RelativeLayout.class);
    target.iv_addr_connector_top = Utils.findRequiredViewAsType(source, R.id.iv_addr_connector_top, "field 'iv_addr_connector_top'", ImageView.class);
    target.tv_addr_top = Utils.findRequiredViewAsType(source, R.id.tv_addr_top, "field 'tv_addr_top'", TextView.class);
    target.layout_pick_up_address = Utils.findRequiredViewAsType(source, R.id.layout_pick_up_address, "field 'layout_pick_up_address'", LinearLayout.class);
    target.tv_label_pick_up = Utils.findRequiredViewAsType(source, R.id.tv_label_pick_up, "field 'tv_label_pick_up'", TextView.class);
    target.tv_label_collect_cash_point_top = Utils.findRequiredViewAsType(source, R.id.tv_label_collect_cash_point_top, "field 'tv_label_collect_cash_point_top'", TextView.class);
    target.tv_pick_up_address = Utils.findRequiredViewAsType(source, R.id.tv_pick_up_address, "field 'tv_pick_up_address'", TextView.class);
    target.tv_pick_up_address_note = Utils.findRequiredViewAsType(source, R.id.tv_pick_up_address_note, "field 'tv_pick_up_address_note'", TextView.class);
    target.layout_address_middle = Utils.findRequiredViewAsType(source, R.id.layout_address_middle, "field 'layout_address_middle'", LinearLayout.class);
    target.layout_address_bottom = Utils.findRequiredViewAsType(source, R.id.layout_address_bottom, "field 'layout_address_bottom'", RelativeLayout.class);
    target.iv_addr_connector_bottom = Utils.findRequiredViewAsType(source, R.id.iv_addr_connector_bottom, "field 'iv_addr_connector_bottom'", ImageView.class);
    target.tv_addr_bottom = Utils.findRequiredViewAsType(source, R.id.tv_addr_bottom, "field 'tv_addr_bottom'", TextView.class);
    target.layout_deliver_to_address_bottom = Utils.findRequiredViewAsType(source, R.id.layout_deliver_to_address_bottom, "field 'layout_deliver_to_address_bottom'", LinearLayout.class);
    target.tv_label_deliver_to_bottom = Utils.findRequiredViewAsType(source, R.id.tv_label_deliver_to_bottom, "field 'tv_label_deliver_to_bottom'", TextView.class);
    target.tv_label_collect_cash_point_bottom = Utils.findRequiredViewAsType(source, R.id.tv_label_collect_cash_point_bottom, "field 'tv_label_collect_cash_point_bottom'", TextView.class);
    target.tv_deliver_to_address_bottom = Utils.findRequiredViewAsType(source, R.id.tv_deliver_to_address_bottom, "field 'tv_deliver_to_address_bottom'", TextView.class);
    target.tv_deliver_to_address_note_bottom = Utils.findRequiredViewAsType(source, R.id.tv_deliver_to_address_note_bottom, "field 'tv_deliver_to_address_note_bottom'", TextView.class);
    // The parcel section mixes plain ImageViews with iv_parcel, which is cast to the third-party
    // CircleImageView. That id must be declared with that class in the layout, or this lookup
    // fails.
    target.layout_parcel_detail = Utils.findRequiredViewAsType(source, R.id.layout_parcel_detail, "field 'layout_parcel_detail'", RelativeLayout.class);
    target.iv_parcel_type = Utils.findRequiredViewAsType(source, R.id.iv_parcel_type, "field 'iv_parcel_type'", ImageView.class);
    target.tv_parcel_type = Utils.findRequiredViewAsType(source, R.id.tv_parcel_type, "field 'tv_parcel_type'", TextView.class);
    target.tv_parcel_size = Utils.findRequiredViewAsType(source, R.id.tv_parcel_size, "field 'tv_parcel_size'", TextView.class);
    target.iv_parcel = Utils.findRequiredViewAsType(source, R.id.iv_parcel, "field 'iv_parcel'", CircleImageView.class);
    target.layout_note = Utils.findRequiredViewAsType(source, R.id.layout_note, "field 'layout_note'", LinearLayout.class);
    // iv_parcel_type_dummy is still a required lookup like every other here, so removing it from
    // the layout breaks binding even though the name suggests a placeholder.
    target.iv_parcel_type_dummy = Utils.findRequiredViewAsType(source, R.id.iv_parcel_type_dummy, "field 'iv_parcel_type_dummy'", ImageView.class);
    target.tv_note = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tv_note'", TextView.class);
    // The priority group has its own close button, bound as an ImageButton, alongside the image
    // and text it contains.
    target.layout_priority = Utils.findRequiredViewAsType(source, R.id.layout_priority, "field 'layout_priority'", RelativeLayout.class);
    target.btn_close_priority = Utils.findRequiredViewAsType(source, R.id.btn_close_priority, "field 'btn_close_priority'", ImageButton.class);
    target.iv_priority = Utils.findRequiredViewAsType(source, R.id.iv_priority, "field 'iv_priority'", ImageView.class);
    target.tv_priority = Utils.findRequiredViewAsType(source, R.id.tv_priority, "field 'tv_priority'", TextView.class);
    // The take-job button and the uncontactable/confirmed pair each have their own container view.
    // The fragment can thus swap between the single button and the pair by toggling a container's
    // visibility.
    target.layout_btn_take_job = Utils.findRequiredViewAsType(source, R.id.layout_btn_take_job, "field 'layout_btn_take_job'", RelativeLayout.class);
    target.btn_take_job = Utils.findRequiredViewAsType(source, R.id.btn_take_job, "field 'btn_take_job'", Button.class);
    target.layout_btn_uncontactable_and_confirmed = Utils.findRequiredViewAsType(source, R.id.layout_btn_uncontactable_and_confirmed, "field 'layout_btn_uncontactable_and_confirmed'", LinearLayout.class);
    target.btn_uncontactable = Utils.findRequiredViewAsType(source, R.id.btn_uncontactable, "field 'btn_uncontactable'", Button.class);
    target.btn_confirmed = Utils.findRequiredViewAsType(source, R.id.btn_confirmed, "field 'btn_confirmed'", Button.class);
  }

  /**
   * Releases every view reference taken in the constructor so the fragment no longer points at the
   * views it was bound to. Only the first call succeeds. For example, a second call finds target
   * already null and throws IllegalStateException with "Bindings already cleared." instead of
   * silently doing nothing.
   */
  @Override
  public void unbind() {
    // Copies the field into a local first, so the field can be cleared before the views while the
    // local still gives access to the fragment for the assignments below.
    JobDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the views means this binder drops the fragment even
    // though each step below is a plain field write. It also arms the double-call check above for
    // any later unbind().
    this.target = null;

    // Nulls the same fields the constructor assigned, in the same order, so that each one set
    // there is reset here. A field added to the constructor needs a matching line here, or its
    // view stays referenced after unbind.
    target.layout_job_detail = null;
    target.layout_job_assigned = null;
    target.tv_job_has_been_assigned_to_you = null;
    target.layout_assigned_job_delivery_type = null;
    target.layout_assigned_job_express = null;
    target.iv_assigned_express_job = null;
    target.tv_assigned_express_job = null;
    target.layout_assigned_job_standard = null;
    target.tv_assigned_standard_job = null;
    target.layout_call_customer_description = null;
    target.tv_label_call_customer_part_01 = null;
    target.layout_call_customer_countdown_timer = null;
    target.tv_call_customer_countdown_mins = null;
    target.tv_call_customer_countdown_mins_unit = null;
    target.tv_call_customer_countdown_secs = null;
    target.tv_call_customer_countdown_secs_unit = null;
    target.tv_label_call_customer_part_02 = null;
    target.layout_btn_call_customer = null;
    target.btn_call = null;
    target.tv_label_call = null;
    target.layout_before_take_job_padding_top = null;
    target.layout_before_take_job = null;
    target.layout_job_type_and_payment_type = null;
    target.layout_job_type_details = null;
    target.layout_job_type_and_date_time = null;
    target.tv_job_type = null;
    target.layout_job_delivery_type = null;
    target.layout_job_express = null;
    target.iv_express_job = null;
    target.tv_express_job = null;
    target.layout_job_standard = null;
    target.tv_standard_job = null;
    target.tv_job_date_time = null;
    target.layout_payment_type = null;
    target.tv_amount = null;
    target.tv_payment_type = null;
    target.layout_address = null;
    target.layout_address_top = null;
    target.iv_addr_connector_top = null;
    target.tv_addr_top = null;
    target.layout_pick_up_address = null;
    target.tv_label_pick_up = null;
    target.tv_label_collect_cash_point_top = null;
    target.tv_pick_up_address = null;
    target.tv_pick_up_address_note = null;
    target.layout_address_middle = null;
    target.layout_address_bottom = null;
    target.iv_addr_connector_bottom = null;
    target.tv_addr_bottom = null;
    target.layout_deliver_to_address_bottom = null;
    target.tv_label_deliver_to_bottom = null;
    target.tv_label_collect_cash_point_bottom = null;
    target.tv_deliver_to_address_bottom = null;
    target.tv_deliver_to_address_note_bottom = null;
    target.layout_parcel_detail = null;
    target.iv_parcel_type = null;
    target.tv_parcel_type = null;
    target.tv_parcel_size = null;
    target.iv_parcel = null;
    target.layout_note = null;
    target.iv_parcel_type_dummy = null;
    target.tv_note = null;
    target.layout_priority = null;
    target.btn_close_priority = null;
    target.iv_priority = null;
    target.tv_priority = null;
    target.layout_btn_take_job = null;
    target.btn_take_job = null;
    target.layout_btn_uncontactable_and_confirmed = null;
    target.btn_uncontactable = null;
    target.btn_confirmed = null;
  }
}
