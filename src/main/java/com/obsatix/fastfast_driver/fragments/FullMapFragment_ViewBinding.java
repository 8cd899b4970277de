/*
 * Binds FullMapFragment's two navigate views from the inflated layout and clears them again;
 * ButterKnife.bind(this, rootView) in that fragment leads to this constructor.
 */
package com.obsatix.fastfast_driver.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.fastfast_driver.R;

public class FullMapFragment_ViewBinding implements Unbinder {
  private FullMapFragment target;

  public FullMapFragment_ViewBinding(FullMapFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or has another type, so the layout must
    // hold both views.
    target.layoutBtnNavigate = Utils.findRequiredViewAsType(source, R.id.layout_btn_navigate, "field 'layoutBtnNavigate'", RelativeLayout.class);
    target.btnNavigate = Utils.findRequiredViewAsType(source, R.id.btn_navigate, "field 'btnNavigate'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullMapFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutBtnNavigate = null;
    target.btnNavigate = null;
  }
}
