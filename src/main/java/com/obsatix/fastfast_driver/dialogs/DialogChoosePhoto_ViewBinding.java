/*
 * Fills DialogChoosePhoto's layoutDialog and rvOption fields from a root view by id and type, and
 * throws when either view is missing. unbind clears both fields and drops the target, so a second
 * unbind throws IllegalStateException.
 */
package com.obsatix.fastfast_driver.dialogs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.fastfast_driver.R;

public class DialogChoosePhoto_ViewBinding implements Unbinder {
  private DialogChoosePhoto target;

  public DialogChoosePhoto_ViewBinding(DialogChoosePhoto target, View source) {
    this.target = target;

    target.layoutDialog = Utils.findRequiredViewAsType(source, R.id.layout_dialog, "field 'layoutDialog'", LinearLayout.class);
    target.rvOption = Utils.findRequiredViewAsType(source, R.id.rv_option, "field 'rvOption'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DialogChoosePhoto target = this.target;
    // A null target means unbind has already run; nulling it before the fields are cleared is what
    // makes a repeat call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutDialog = null;
    target.rvOption = null;
  }
}
