/*
 * Connects a SenderSignatureFragment to the views of its inflated layout. The constructor finds
 * thirty views by resource id inside source and stores each in a fragment field, and unbind sets
 * the same fields back to null. Writes go straight into the fragment's fields, so they must stay
 * reachable from this package and keep types that accept the classes requested here. One instance
 * serves one inflated view, and unbind may run only once.
 */
package com.obsatix.fastfast_driver.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.views.ParallaxScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

public class SenderSignatureFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; it doubles as the guard against a second
   * unbind.
   */
  private SenderSignatureFragment target;

  /**
   * Each Utils.findRequiredViewAsType call throws IllegalStateException if the id has no view
   * under source or the view found is not of the class passed. Renaming an id or changing a view's
   * type in the layout therefore stops binding here instead of leaving a null field for later code
   * to trip on.
   */
  public SenderSignatureFragment_ViewBinding(SenderSignatureFragment target, View source) {
    this.target = target;

    // The scroll view is requested as ParallaxScrollView, so a plain ScrollView under this id
    // fails the type check.
    target.sv_job_detail = Utils.findRequiredViewAsType(source, R.id.sv_job_detail, "field 'sv_job_detail'", ParallaxScrollView.class);
    target.layout_pick_up_info = Utils.findRequiredViewAsType(source, R.id.layout_pick_up_info, "field 'layout_pick_up_info'", LinearLayout.class);
    target.tv_label_pick_up = Utils.findRequiredViewAsType(source, R.id.tv_label_pick_up, "field 'tv_label_pick_up'", TextView.class);
    target.tv_pick_up_address_name = Utils.findRequiredViewAsType(source, R.id.tv_pick_up_address_name, "field 'tv_pick_up_address_name'", TextView.class);
    target.tv_pick_up_address = Utils.findRequiredViewAsType(source, R.id.tv_pick_up_address, "field 'tv_pick_up_address'", TextView.class);
    target.layout_pick_up_sender_info = Utils.findRequiredViewAsType(source, R.id.layout_pick_up_sender_info, "field 'layout_pick_up_sender_info'", LinearLayout.class);
    target.layout_sender_name = Utils.findRequiredViewAsType(source, R.id.layout_sender_name, "field 'layout_sender_name'", RelativeLayout.class);
    target.tv_label_sender_name = Utils.findRequiredViewAsType(source, R.id.tv_label_sender_name, "field 'tv_label_sender_name'", TextView.class);
    target.tv_sender_name = Utils.findRequiredViewAsType(source, R.id.tv_sender_name, "field 'tv_sender_name'", TextView.class);
    target.layout_sender_contact_number = Utils.findRequiredViewAsType(source, R.id.layout_sender_contact_number, "field 'layout_sender_contact_number'", RelativeLayout.class);
    target.tv_label_sender_contact_number = Utils.findRequiredViewAsType(source, R.id.tv_label_sender_contact_number, "field 'tv_label_sender_contact_number'", TextView.class);
    target.tv_sender_contact_number = Utils.findRequiredViewAsType(source, R.id.tv_sender_contact_number, "field 'tv_sender_contact_number'", TextView.class);
    target.layout_sender_signature_and_item_photo = Utils.findRequiredViewAsType(source, R.id.layout_sender_signature_and_item_photo, "field 'layout_sender_signature_and_item_photo'", LinearLayout.class);
    target.layout_sender_signature = Utils.findRequiredViewAsType(source, R.id.layout_sender_signature, "field 'layout_sender_signature'", LinearLayout.class);
    target.tv_label_sender_signature = Utils.findRequiredViewAsType(source, R.id.tv_label_sender_signature, "field 'tv_label_sender_signature'", TextView.class);
    // The signature image must be a CircleImageView from the hdodenhof library, not just any
    // ImageView. The result is assigned directly, so the field's declared type must accept that
    // class.
    target.iv_sender_signature = Utils.findRequiredViewAsType(source, R.id.iv_sender_signature, "field 'iv_sender_signature'", CircleImageView.class);
    target.layout_item_photo_or_barcode = Utils.findRequiredViewAsType(source, R.id.layout_item_photo_or_barcode, "field 'layout_item_photo_or_barcode'", LinearLayout.class);
    target.tv_label_item_photo_or_barcode = Utils.findRequiredViewAsType(source, R.id.tv_label_item_photo_or_barcode, "field 'tv_label_item_photo_or_barcode'", TextView.class);
    // The item photo follows the same rule as the signature and must be a CircleImageView, while
    // the express icon below only has to be an ImageView.
    target.iv_item_photo = Utils.findRequiredViewAsType(source, R.id.iv_item_photo, "field 'iv_item_photo'", CircleImageView.class);
    target.layout_sender_notes = Utils.findRequiredViewAsType(source, R.id.layout_sender_notes, "field 'layout_sender_notes'", RelativeLayout.class);
    target.tv_label_sender_notes = Utils.findRequiredViewAsType(source, R.id.tv_label_sender_notes, "field 'tv_label_sender_notes'", TextView.class);
    target.et_sender_notes = Utils.findRequiredViewAsType(source, R.id.et_sender_notes, "field 'et_sender_notes'", EditText.class);
    // The delivery-type group binds the express and standard containers and their labels side by
    // side. Both must exist in the layout, because each lookup is required.
    target.layout_job_delivery_type = Utils.findRequiredViewAsType(source, R.id.layout_job_delivery_type, "field 'layout_job_delivery_type'", RelativeLayout.class);
    target.layout_job_express = Utils.findRequiredViewAsType(source, R.id.layout_job_express, "field 'layout_job_express'", LinearLayout.class);
    target.iv_express_job = Utils.findRequiredViewAsType(source, R.id.iv_express_job, "field 'iv_express_job'", ImageView.class);
    target.tv_express_job = Utils.findRequiredViewAsType(source, R.id.tv_express_job, "field 'tv_express_job'", TextView.class);
    target.layout_job_standard = Utils.findRequiredViewAsType(source, R.id.layout_job_standard, "field 'layout_job_standard'", LinearLayout.class);
    target.tv_standard_job = Utils.findRequiredViewAsType(source, R.id.tv_standard_job, "field 'tv_standard_job'", TextView.class);
    // These two buttons are the last views bound. If any lookup above throws, the fields before it
    // are already assigned and the ones after it are left untouched.
    target.btn_take_acknowledge_pick_up = Utils.findRequiredViewAsType(source, R.id.btn_take_acknowledge_pick_up, "field 'btn_take_acknowledge_pick_up'", Button.class);
    target.btn_unable_to_contact_sender = Utils.findRequiredViewAsType(source, R.id.btn_unable_to_contact_sender, "field 'btn_unable_to_contact_sender'", Button.class);
  }

  @Override
  public void unbind() {
    // The fields are reset through this local copy, and this.target is cleared before them, so any
    // later unbind call throws on the next line.
    SenderSignatureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting all thirty fields to null drops the fragment's references to the old view tree, so
    // those views can be freed even while the fragment object is kept. Any read of these fields
    // then returns null until a new binding runs.
    target.sv_job_detail = null;
    target.layout_pick_up_info = null;
    target.tv_label_pick_up = null;
    target.tv_pick_up_address_name = null;
    target.tv_pick_up_address = null;
    target.layout_pick_up_sender_info = null;
    target.layout_sender_name = null;
    target.tv_label_sender_name = null;
    target.tv_sender_name = null;
    target.layout_sender_contact_number = null;
    target.tv_label_sender_contact_number = null;
    target.tv_sender_contact_number = null;
    target.layout_sender_signature_and_item_photo = null;
    target.layout_sender_signature = null;
    target.tv_label_sender_signature = null;
    target.iv_sender_signature = null;
    target.layout_item_photo_or_barcode = null;
    target.tv_label_item_photo_or_barcode = null;
    target.iv_item_photo = null;
    target.layout_sender_notes = null;
    target.tv_label_sender_notes = null;
    target.et_sender_notes = null;
    target.layout_job_delivery_type = null;
    target.layout_job_express = null;
    target.iv_express_job = null;
    target.tv_express_job = null;
    target.layout_job_standard = null;
    target.tv_standard_job = null;
    target.btn_take_acknowledge_pick_up = null;
    target.btn_unable_to_contact_sender = null;
  }
}
