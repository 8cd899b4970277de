/*
 * Connects the fragment's @BindView fields to views found under a root view, and clears them
 * again. The constructor assigns each field by looking up its id; unbind sets every field back to
 * null and may be called only once.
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

public class JobsAssignedNotCollectedFragment_ViewBinding implements Unbinder {
    private JobsAssignedNotCollectedFragment target;

    public JobsAssignedNotCollectedFragment_ViewBinding(JobsAssignedNotCollectedFragment target, View source) {
        this.target = target;

        // Butter Knife throws an exception naming the field if the id is missing or the view has a
        // different type.
        target.layoutNoJob = Utils.findRequiredViewAsType(source, R.id.layout_no_job, "field 'layoutNoJob'", RelativeLayout.class);
        target.ivNoJob = Utils.findRequiredViewAsType(source, R.id.iv_no_job, "field 'ivNoJob'", ImageView.class);
        target.tvNoJob = Utils.findRequiredViewAsType(source, R.id.tv_no_job, "field 'tvNoJob'", TextView.class);
        target.tvPullDownToRefresh = Utils.findRequiredViewAsType(source, R.id.tv_pull_down_to_refresh, "field 'tvPullDownToRefresh'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.rvJobs = Utils.findRequiredViewAsType(source, R.id.rvJobs, "field 'rvJobs'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        JobsAssignedNotCollectedFragment target = this.target;
        // The target is cleared first, so a second unbind throws instead of clearing the fields
        // again.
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
