/*
 * Binds the six views of the available-jobs layout to JobsAvailableStandardFragment's fields and
 * releases them again. The constructor looks each view up under source by id, and unbind nulls the
 * fields so the fragment stops holding them.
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

public class JobsAvailableStandardFragment_ViewBinding implements Unbinder {
  private JobsAvailableStandardFragment target;

  /**
   * source must be the inflated fragment_jobs_available root, as onCreateView passes.
   */
  public JobsAvailableStandardFragment_ViewBinding(JobsAvailableStandardFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when an id is
    // missing or the view has another type.
    target.layoutNoJob = Utils.findRequiredViewAsType(source, R.id.layout_no_job, "field 'layoutNoJob'", RelativeLayout.class);
    target.ivNoJob = Utils.findRequiredViewAsType(source, R.id.iv_no_job, "field 'ivNoJob'", ImageView.class);
    target.tvNoJob = Utils.findRequiredViewAsType(source, R.id.tv_no_job, "field 'tvNoJob'", TextView.class);
    target.tvPullDownToRefresh = Utils.findRequiredViewAsType(source, R.id.tv_pull_down_to_refresh, "field 'tvPullDownToRefresh'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.rvJobs = Utils.findRequiredViewAsType(source, R.id.rvJobs, "field 'rvJobs'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    JobsAvailableStandardFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating.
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
