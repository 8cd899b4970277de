/*
 * Connects the side menu row holder's title, badge and round profile image to views found by id in
 * the row, and releases them on unbind.
 */
package com.obsatix.fastfast_driver.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.fastfast_driver.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SideMenuRecyclerAdapter$VHSideMenuItem_ViewBinding implements Unbinder {
  private SideMenuRecyclerAdapter.VHSideMenuItem target;

  /**
   * Each lookup throws when the id is absent or the view is of a different class, for example if
   * iv_profile_menu were a plain ImageView in the layout, so every row layout must contain all
   * three views.
   */
  public SideMenuRecyclerAdapter$VHSideMenuItem_ViewBinding(SideMenuRecyclerAdapter.VHSideMenuItem target,
      View source) {
    this.target = target;

    target.row_left_menu_title = Utils.findRequiredViewAsType(source, R.id.row_left_menu_title, "field 'row_left_menu_title'", TextView.class);
    target.row_left_menu_badge = Utils.findRequiredViewAsType(source, R.id.row_left_menu_badge, "field 'row_left_menu_badge'", TextView.class);
    target.iv_profile_menu = Utils.findRequiredViewAsType(source, R.id.iv_profile_menu, "field 'iv_profile_menu'", CircleImageView.class);
  }

  /**
   * target is cleared first, which makes a repeated unbind throw IllegalStateException. The three
   * fields are then nulled so the holder drops its views.
   */
  @Override
  public void unbind() {
    SideMenuRecyclerAdapter.VHSideMenuItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.row_left_menu_title = null;
    target.row_left_menu_badge = null;
    target.iv_profile_menu = null;
  }
}
