/*
 * Butter Knife binding that fills the fragment's view fields from an inflated layout and later
 * clears them. ButterKnife.bind in the fragment constructs it. The constructor looks up each id in
 * the source view and casts the result to the field's type, and unbind nulls the same twelve
 * fields. unbind may be called only once.
 */
package com.obsatix.fastfast_driver.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.views.ParallaxScrollView;

public class SenderUncontactableFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled. unbind sets this to null, which also marks the binding as
     * used up.
     */
    private SenderUncontactableFragment target;

    public SenderUncontactableFragment_ViewBinding(SenderUncontactableFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing from the layout or its view has a
        // different type, with the quoted field name in the message. A layout that loses one of
        // these ids therefore fails at bind time rather than later.
        target.sv_sender_uncontactable = Utils.findRequiredViewAsType(source, R.id.sv_sender_uncontactable,
                "field 'sv_sender_uncontactable'",
                ParallaxScrollView.class);
        target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top,
                "field 'layout_top'",
                LinearLayout.class);
        target.tv_title_sender_uncontactable = Utils.findRequiredViewAsType(source,
                R.id.tv_title_sender_uncontactable,
                "field 'tv_title_sender_uncontactable'",
                TextView.class);
        target.tv_description_sender_uncontactable = Utils.findRequiredViewAsType(source,
                R.id.tv_description_sender_uncontactable,
                "field 'tv_description_sender_uncontactable'",
                TextView.class);
        target.tv_date_time = Utils.findRequiredViewAsType(source, R.id.tv_date_time,
                "field 'tv_date_time'",
                TextView.class);
        target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom,
                "field 'layout_bottom'",
                LinearLayout.class);
        target.layout_notes = Utils.findRequiredViewAsType(source, R.id.layout_notes,
                "field 'layout_notes'",
                RelativeLayout.class);
        target.layout_notes_details = Utils.findRequiredViewAsType(source, R.id.layout_notes_details,
                "field 'layout_notes_details'",
                LinearLayout.class);
        target.tv_label_notes = Utils.findRequiredViewAsType(source, R.id.tv_label_notes,
                "field 'tv_label_notes'",
                TextView.class);
        target.et_notes = Utils.findRequiredViewAsType(source, R.id.et_notes,
                "field 'et_notes'",
                EditText.class);
        target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel,
                "field 'btn_cancel'", Button.class);
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit,
                "field 'btn_submit'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SenderUncontactableFragment target = this.target;
        // A second unbind fails here because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the references to the destroyed views. Any code that reads
        // these fields afterwards gets null.
        target.sv_sender_uncontactable = null;
        target.layout_top = null;
        target.tv_title_sender_uncontactable = null;
        target.tv_description_sender_uncontactable = null;
        target.tv_date_time = null;
        target.layout_bottom = null;
        target.layout_notes = null;
        target.layout_notes_details = null;
        target.tv_label_notes = null;
        target.et_notes = null;
        target.btn_cancel = null;
        target.btn_submit = null;
    }
}
