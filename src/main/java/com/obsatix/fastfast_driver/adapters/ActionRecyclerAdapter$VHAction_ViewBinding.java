package com.obsatix.fastfast_driver.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.fastfast_driver.R;

public class ActionRecyclerAdapter$VHAction_ViewBinding implements Unbinder {
  public ActionRecyclerAdapter$VHAction_ViewBinding(ActionRecyclerAdapter.VHAction target,
      View source) {
    target.rowView = Utils.findRequiredViewAsType(source, R.id.row_option, "field 'rowView'", LinearLayout.class);
    target.rowIcon = Utils.findRequiredViewAsType(source, R.id.row_icon, "field 'rowIcon'", ImageView.class);
    target.rowTitle = Utils.findRequiredViewAsType(source, R.id.row_title, "field 'rowTitle'", TextView.class);
  }
}
