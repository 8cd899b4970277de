/*
 * Attaches the navigation drawer and its list to a MainActivity and detaches them again in
 * unbind(), which may be called once per binding.
 */
package com.obsatix.fastfast_driver;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Both views are required; a missing id, or a view that is not a DrawerLayout or RecyclerView,
    // makes the lookup throw.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.rvLeftDrawer = Utils.findRequiredViewAsType(source, R.id.rv_left_drawer, "field 'rvLeftDrawer'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds either view after unbind().
    target.mDrawerLayout = null;
    target.rvLeftDrawer = null;
  }
}
