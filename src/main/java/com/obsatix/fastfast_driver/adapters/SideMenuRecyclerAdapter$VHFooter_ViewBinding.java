/*
 * Connects the footer view holder's text view and button to views found by id in the row, and
 * clears them again on unbind.
 */
package com.obsatix.fastfast_driver.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.fastfast_driver.R;

public class SideMenuRecyclerAdapter$VHFooter_ViewBinding implements Unbinder {
  private SideMenuRecyclerAdapter.VHFooter target;

  /**
   * findRequiredViewAsType throws when the id is missing from the layout or the view has a
   * different type, with the field name in its message, so a layout mismatch shows up as soon as a
   * footer row is created.
   */
  public SideMenuRecyclerAdapter$VHFooter_ViewBinding(SideMenuRecyclerAdapter.VHFooter target,
      View source) {
    this.target = target;

    target.tv_footer = Utils.findRequiredViewAsType(source, R.id.tv_footer, "field 'tv_footer'", TextView.class);
    target.btn_fb_group = Utils.findRequiredViewAsType(source, R.id.btn_fb_group, "field 'btn_fb_group'", ImageButton.class);
  }

  /**
   * The first call nulls target, so a second unbind throws IllegalStateException. The holder's
   * fields are set back to null so it no longer refers to the row's views.
   */
  @Override
  public void unbind() {
    SideMenuRecyclerAdapter.VHFooter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_footer = null;
    target.btn_fb_group = null;
  }
}
