/*
 * Binds the signature fragment's svSignature, btnErase and btnDone fields to views in the source
 * layout by id when constructed, and sets them back to null on unbind.
 */
package com.obsatix.fastfast_driver.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.fastfast_driver.R;

public class FullSignatureFragment_ViewBinding implements Unbinder {
  private FullSignatureFragment target;

  public FullSignatureFragment_ViewBinding(FullSignatureFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // and the quoted text names the field in that error.
    target.svSignature = Utils.findRequiredViewAsType(source, R.id.sv_signature, "field 'svSignature'", LinearLayout.class);
    target.btnErase = Utils.findRequiredViewAsType(source, R.id.btn_erase, "field 'btnErase'", ImageButton.class);
    target.btnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'btnDone'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullSignatureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes a second unbind call fail at the check above.
    this.target = null;

    target.svSignature = null;
    target.btnErase = null;
    target.btnDone = null;
  }
}
