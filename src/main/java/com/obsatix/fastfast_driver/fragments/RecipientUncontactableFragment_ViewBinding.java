/*
 * Connects a RecipientUncontactableFragment to the views of its inflated layout and later
 * disconnects it. The constructor finds fourteen views by resource id inside source and writes
 * each one straight into a field of the fragment, so those fields must stay reachable from this
 * package. unbind sets the same fields back to null. One instance serves one inflated view, and
 * unbind may run only once.
 */
package com.obsatix.fastfast_driver.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.views.ParallaxScrollView;

public class RecipientUncontactableFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; it also serves as the guard against a second
   * unbind.
   */
  private RecipientUncontactableFragment target;

  /**
   * Every lookup is required: Utils.findRequiredViewAsType throws IllegalStateException when the
   * id has no view under source or the view is of another class. Dropping or retyping one of these
   * views in the layout therefore fails at bind time, not later as a null field.
   */
  public RecipientUncontactableFragment_ViewBinding(RecipientUncontactableFragment target,
      View source) {
    this.target = target;

    // The quoted string only names the field in the exception message; the lookup itself uses the
    // id.
    target.sv_recipient_uncontactable = Utils.findRequiredViewAsType(source, R.id.sv_recipient_uncontactable, "field 'sv_recipient_uncontactable'", ParallaxScrollView.class);
    target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", LinearLayout.class);
    target.tv_title_recipient_uncontactable = Utils.findRequiredViewAsType(source, R.id.tv_title_recipient_uncontactable, "field 'tv_title_recipient_uncontactable'", TextView.class);
    target.tv_description_recipient_uncontactable = Utils.findRequiredViewAsType(source, R.id.tv_description_recipient_uncontactable, "field 'tv_description_recipient_uncontactable'", TextView.class);
    target.tv_date_time = Utils.findRequiredViewAsType(source, R.id.tv_date_time, "field 'tv_date_time'", TextView.class);
    target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", LinearLayout.class);
    target.layout_status_of_delivery = Utils.findRequiredViewAsType(source, R.id.layout_status_of_delivery, "field 'layout_status_of_delivery'", RelativeLayout.class);
    target.sp_status_of_delivery = Utils.findRequiredViewAsType(source, R.id.sp_status_of_delivery, "field 'sp_status_of_delivery'", Spinner.class);
    target.layout_notes = Utils.findRequiredViewAsType(source, R.id.layout_notes, "field 'layout_notes'", RelativeLayout.class);
    target.layout_notes_details = Utils.findRequiredViewAsType(source, R.id.layout_notes_details, "field 'layout_notes_details'", LinearLayout.class);
    target.tv_label_notes = Utils.findRequiredViewAsType(source, R.id.tv_label_notes, "field 'tv_label_notes'", TextView.class);
    target.et_notes = Utils.findRequiredViewAsType(source, R.id.et_notes, "field 'et_notes'", EditText.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
  }

  @Override
  public void unbind() {
    RecipientUncontactableFragment target = this.target;
    // A repeated call fails here, because the next line clears this.target before any field is
    // reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field drops the fragment's hold on the old views, so they can be freed
    // even if the fragment object is kept; reads after unbind see null.
    target.sv_recipient_uncontactable = null;
    target.layout_top = null;
    target.tv_title_recipient_uncontactable = null;
    target.tv_description_recipient_uncontactable = null;
    target.tv_date_time = null;
    target.layout_bottom = null;
    target.layout_status_of_delivery = null;
    target.sp_status_of_delivery = null;
    target.layout_notes = null;
    target.layout_notes_details = null;
    target.tv_label_notes = null;
    target.et_notes = null;
    target.btn_cancel = null;
    target.btn_submit = null;
  }
}
