/*
 * Looks up each widget of the recipient signature screen by resource id under a given root view
 * and stores it in the matching field of the fragment, then clears those same fields when unbound.
 * The constructor does every lookup at once, so the fragment's view fields are set only after it
 * returns. The only state is the reference to the fragment, and dropping it in unbind marks the
 * binding as spent, so unbind may run once per binding.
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

public class RecipientSignatureFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment from construction until unbind; a null value means the bindings were
     * already cleared, which is what unbind checks.
     */
    private RecipientSignatureFragment target;

    /**
     * Every id below must resolve under source. If one lookup fails, the constructor stops there,
     * leaving the fields before it set on the fragment and the rest unchanged.
     */
    public RecipientSignatureFragment_ViewBinding(RecipientSignatureFragment target, View source) {
        this.target = target;

        // The quoted string only names the field in the error raised when the id is missing or the
        // view is not of the given class. Changing a widget's type in the layout without changing
        // the class here fails when binding, not later.
        target.sv_job_detail = Utils.findRequiredViewAsType(source, R.id.sv_job_detail, "field 'sv_job_detail'", ParallaxScrollView.class);
        target.layout_deliver_to_info = Utils.findRequiredViewAsType(source, R.id.layout_deliver_to_info, "field 'layout_deliver_to_info'", LinearLayout.class);
        target.tv_label_deliver_to = Utils.findRequiredViewAsType(source, R.id.tv_label_deliver_to, "field 'tv_label_deliver_to'", TextView.class);
        target.tv_deliver_to_address_name = Utils.findRequiredViewAsType(source, R.id.tv_deliver_to_address_name, "field 'tv_deliver_to_address_name'", TextView.class);
        target.tv_deliver_to_address = Utils.findRequiredViewAsType(source, R.id.tv_deliver_to_address, "field 'tv_deliver_to_address'", TextView.class);
        target.layout_deliver_to_recipient_info = Utils.findRequiredViewAsType(source, R.id.layout_deliver_to_recipient_info, "field 'layout_deliver_to_recipient_info'", LinearLayout.class);
        target.layout_recipient_name = Utils.findRequiredViewAsType(source, R.id.layout_recipient_name, "field 'layout_recipient_name'", RelativeLayout.class);
        target.tv_label_recipient_name = Utils.findRequiredViewAsType(source, R.id.tv_label_recipient_name, "field 'tv_label_recipient_name'", TextView.class);
        target.et_recipient_name = Utils.findRequiredViewAsType(source, R.id.et_recipient_name, "field 'et_recipient_name'", EditText.class);
        target.layout_recipient_contact_number = Utils.findRequiredViewAsType(source, R.id.layout_recipient_contact_number, "field 'layout_recipient_contact_number'", RelativeLayout.class);
        target.tv_label_recipient_contact_number = Utils.findRequiredViewAsType(source, R.id.tv_label_recipient_contact_number, "field 'tv_label_recipient_contact_number'", TextView.class);
        target.et_recipient_contact_number = Utils.findRequiredViewAsType(source, R.id.et_recipient_contact_number, "field 'et_recipient_contact_number'", EditText.class);
        target.layout_recipient_signature_and_item_photo = Utils.findRequiredViewAsType(source, R.id.layout_recipient_signature_and_item_photo, "field 'layout_recipient_signature_and_item_photo'", LinearLayout.class);
        target.layout_recipient_signature = Utils.findRequiredViewAsType(source, R.id.layout_recipient_signature, "field 'layout_recipient_signature'", LinearLayout.class);
        target.tv_label_recipient_signature = Utils.findRequiredViewAsType(source, R.id.tv_label_recipient_signature, "field 'tv_label_recipient_signature'", TextView.class);
        // The signature and location photo views are bound as CircleImageView rather than
        // ImageView, so the fragment's fields must accept that type.
        target.iv_recipient_signature = Utils.findRequiredViewAsType(source, R.id.iv_recipient_signature, "field 'iv_recipient_signature'", CircleImageView.class);
        target.layout_location_photo = Utils.findRequiredViewAsType(source, R.id.layout_location_photo, "field 'layout_location_photo'", LinearLayout.class);
        target.tv_label_location_photo = Utils.findRequiredViewAsType(source, R.id.tv_label_location_photo, "field 'tv_label_location_photo'", TextView.class);
        target.iv_location_photo = Utils.findRequiredViewAsType(source, R.id.iv_location_photo, "field 'iv_location_photo'", CircleImageView.class);
        target.layout_recipient_notes = Utils.findRequiredViewAsType(source, R.id.layout_recipient_notes, "field 'layout_recipient_notes'", RelativeLayout.class);
        target.tv_label_recipient_notes = Utils.findRequiredViewAsType(source, R.id.tv_label_recipient_notes, "field 'tv_label_recipient_notes'", TextView.class);
        target.et_recipient_notes = Utils.findRequiredViewAsType(source, R.id.et_recipient_notes, "field 'et_recipient_notes'", EditText.class);
        target.layout_job_delivery_type = Utils.findRequiredViewAsType(source, R.id.layout_job_delivery_type, "field 'layout_job_delivery_type'", RelativeLayout.class);
        target.layout_job_express = Utils.findRequiredViewAsType(source, R.id.layout_job_express, "field 'layout_job_express'", LinearLayout.class);
        // Unlike the signature and photo views, the express job icon is bound as a plain
        // ImageView.
        target.iv_express_job = Utils.findRequiredViewAsType(source, R.id.iv_express_job, "field 'iv_express_job'", ImageView.class);
        target.tv_express_job = Utils.findRequiredViewAsType(source, R.id.tv_express_job, "field 'tv_express_job'", TextView.class);
        target.layout_job_standard = Utils.findRequiredViewAsType(source, R.id.layout_job_standard, "field 'layout_job_standard'", LinearLayout.class);
        target.tv_standard_job = Utils.findRequiredViewAsType(source, R.id.tv_standard_job, "field 'tv_standard_job'", TextView.class);
        // Both buttons are only stored as fields; no click listener is attached in this class.
        target.btn_complete_delivery = Utils.findRequiredViewAsType(source, R.id.btn_complete_delivery, "field 'btn_complete_delivery'", Button.class);
        target.btn_unable_to_contact_recipient = Utils.findRequiredViewAsType(source, R.id.btn_unable_to_contact_recipient, "field 'btn_unable_to_contact_recipient'", Button.class);
    }

    @Override
    public void unbind() {
        // Copies the reference into a local so the fields can still be cleared after the instance
        // field is nulled below.
        RecipientSignatureFragment target = this.target;
        // Calling unbind twice on the same binding throws here; for example, bind, unbind, unbind
        // fails on the second unbind with this message.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields are cleared, so the binding counts as spent from this point on.
        this.target = null;

        // Each field set in the constructor is cleared here in the same order, so the fragment no
        // longer holds views after unbind. A view added to the constructor needs a matching line
        // here, or the fragment keeps a reference to that view.
        target.sv_job_detail = null;
        target.layout_deliver_to_info = null;
        target.tv_label_deliver_to = null;
        target.tv_deliver_to_address_name = null;
        target.tv_deliver_to_address = null;
        target.layout_deliver_to_recipient_info = null;
        target.layout_recipient_name = null;
        target.tv_label_recipient_name = null;
        target.et_recipient_name = null;
        target.layout_recipient_contact_number = null;
        target.tv_label_recipient_contact_number = null;
        target.et_recipient_contact_number = null;
        target.layout_recipient_signature_and_item_photo = null;
        target.layout_recipient_signature = null;
        target.tv_label_recipient_signature = null;
        target.iv_recipient_signature = null;
        target.layout_location_photo = null;
        target.tv_label_location_photo = null;
        target.iv_location_photo = null;
        target.layout_recipient_notes = null;
        target.tv_label_recipient_notes = null;
        target.et_recipient_notes = null;
        target.layout_job_delivery_type = null;
        target.layout_job_express = null;
        target.iv_express_job = null;
        target.tv_express_job = null;
        target.layout_job_standard = null;
        target.tv_standard_job = null;
        target.btn_complete_delivery = null;
        // Only the view fields are cleared; the fragment object itself is left alone, and any code
        // that reads these fields after unbind gets null.
        target.btn_unable_to_contact_recipient = null;
    }
}
