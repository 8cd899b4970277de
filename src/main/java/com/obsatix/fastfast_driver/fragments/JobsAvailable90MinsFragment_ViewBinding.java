/*
 * Connects the six view fields of JobsAvailable90MinsFragment to an inflated layout and clears
 * them again.
 */
package com.obsatix.fastfast_driver.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.fastfast_driver.R;

public class JobsAvailable90MinsFragment_ViewBinding implements Unbinder {

  private JobsAvailable90MinsFragment target;

  /**
   * Each field is looked up by its id in source. findRequiredViewAsType fails with an error naming
   * the field when the view is missing or of the wrong type.
   */
  public JobsAvailable90MinsFragment_ViewBinding(JobsAvailable90MinsFragment target, View source) {
    this.target = target;

    target.layoutNoJob = Utils.findRequiredViewAsType(source, R.id.layout_no_job, "field 'layoutNoJob'", RelativeLayout.class);
    target.ivNoJob = Utils.findRequiredViewAsType(source, R.id.iv_no_job, "field 'ivNoJob'", ImageView.class);
    target.tvNoJob = Utils.findRequiredViewAsType(source, R.id.tv_no_job, "field 'tvNoJob'", TextView.class);
    target.tvPullDownToRefresh = Utils.findRequiredViewAsType(source, R.id.tv_pull_down_to_refresh, "field 'tvPullDownToRefresh'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.rvJobs = Utils.findRequiredViewAsType(source, R.id.rvJobs, "field 'rvJobs'", RecyclerView.class);
  }

  /**
   * Allowed only once: the target is cleared before the fields, so a second call throws
   * IllegalStateException, and afterwards every bound field of the fragment is null.
   */
  @Override
  public void unbind() {
    JobsAvailable90MinsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutNoJob = null;
    target.ivNoJob = null;
    target.tvNoJob = null;
    target.tvPullDownToRefresh = null;
    target.refreshLayout = null;
    target.rvJobs = null;
  }
}
