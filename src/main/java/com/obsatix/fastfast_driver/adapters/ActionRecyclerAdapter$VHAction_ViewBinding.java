/*
 * Fills a VHAction's row container, icon and title fields from views looked up by id in the row
 * view, and nulls them again on unbind. Each lookup is required, so an absent id or a mismatched
 * type fails as soon as the holder is created. The target reference is dropped on unbind, so the
 * binding cannot be reused.
 */
package com.obsatix.fastfast_driver.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.fastfast_driver.R;

public class ActionRecyclerAdapter$VHAction_ViewBinding implements Unbinder {
  private ActionRecyclerAdapter.VHAction target;

  public ActionRecyclerAdapter$VHAction_ViewBinding(ActionRecyclerAdapter.VHAction target,
      View source) {
    this.target = target;

    target.rowView = Utils.findRequiredViewAsType(source, R.id.row_option, "field 'rowView'", LinearLayout.class);
    target.rowIcon = Utils.findRequiredViewAsType(source, R.id.row_icon, "field 'rowIcon'", ImageView.class);
    target.rowTitle = Utils.findRequiredViewAsType(source, R.id.row_title, "field 'rowTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ActionRecyclerAdapter.VHAction target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rowView = null;
    target.rowIcon = null;
    target.rowTitle = null;
  }
}
