/*
 * Assigns HelpFragment's wvFAQ from the layout's wv_faq view when constructed and sets it back to
 * null on unbind.
 */
package com.obsatix.fastfast_driver.fragments;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.fastfast_driver.R;

public class HelpFragment_ViewBinding implements Unbinder {
  private HelpFragment target;

  public HelpFragment_ViewBinding(HelpFragment target, View source) {
    this.target = target;

    target.wvFAQ = Utils.findRequiredViewAsType(source, R.id.wv_faq, "field 'wvFAQ'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpFragment target = this.target;
    // unbind works once; target is set to null next, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvFAQ = null;
  }
}
