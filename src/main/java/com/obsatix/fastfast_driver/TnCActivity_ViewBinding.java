/*
 * Connects TnCActivity's three widget fields to views looked up by id in a source view, and clears
 * those fields again in unbind. Each lookup is required, so a missing id or a wrong view type
 * fails at construction.
 */
package com.obsatix.fastfast_driver;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TnCActivity_ViewBinding implements Unbinder {
  private TnCActivity target;

  public TnCActivity_ViewBinding(TnCActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the error raised when the view is missing or has the
    // wrong type.
    target.wvTNC = Utils.findRequiredViewAsType(source, R.id.wv_tnc, "field 'wvTNC'", WebView.class);
    target.layoutBtnAgree = Utils.findRequiredViewAsType(source, R.id.layout_btn_agree, "field 'layoutBtnAgree'", RelativeLayout.class);
    target.btnAgree = Utils.findRequiredViewAsType(source, R.id.btn_agree, "field 'btnAgree'", Button.class);
  }

  @Override
  public void unbind() {
    TnCActivity target = this.target;
    // Unbind works once; a second call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvTNC = null;
    target.layoutBtnAgree = null;
    target.btnAgree = null;
  }
}
