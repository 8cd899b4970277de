/*
 * Connects a notification row's four text views to the holder's fields. Each id is looked up
 * inside the given row view as a TextView, and a missing id or a view of another class makes
 * construction throw.
 */
package com.obsatix.fastfast_driver.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.fastfast_driver.R;

public class NotificationRecyclerAdapter$VHNotification_ViewBinding implements Unbinder {
  @SuppressWarnings("UnusedParameters")
  @UiThread
  public NotificationRecyclerAdapter$VHNotification_ViewBinding(
      NotificationRecyclerAdapter.VHNotification target, View source) {
    target.tv_notification_type = Utils.findRequiredViewAsType(source, R.id.tv_notification_type, "field 'tv_notification_type'", TextView.class);
    target.tv_date_time = Utils.findRequiredViewAsType(source, R.id.tv_date_time, "field 'tv_date_time'", TextView.class);
    target.tv_job_title = Utils.findRequiredViewAsType(source, R.id.tv_job_title, "field 'tv_job_title'", TextView.class);
    target.tv_job_message = Utils.findRequiredViewAsType(source, R.id.tv_job_message, "field 'tv_job_message'", TextView.class);
  }

  /**
   * Does nothing; the holder's fields keep their references.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
