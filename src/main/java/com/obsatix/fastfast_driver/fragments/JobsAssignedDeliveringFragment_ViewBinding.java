/*
 * Assigns the fragment's six bound view fields from the inflated root view and sets them back to
 * null on unbind.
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

public class JobsAssignedDeliveringFragment_ViewBinding implements Unbinder {

    private JobsAssignedDeliveringFragment target;

    public JobsAssignedDeliveringFragment_ViewBinding(JobsAssignedDeliveringFragment frag, View view) {
        this.target = frag;
        // Each lookup fails if the id is missing or has a different view type; the quoted field
        // name is used in that error message.
        frag.layoutNoJob = Utils.findRequiredViewAsType(view, R.id.layout_no_job, "field 'layoutNoJob'", RelativeLayout.class);
        frag.ivNoJob = Utils.findRequiredViewAsType(view, R.id.iv_no_job, "field 'ivNoJob'", ImageView.class);
        frag.tvNoJob = Utils.findRequiredViewAsType(view, R.id.tv_no_job, "field 'tvNoJob'", TextView.class);
        frag.tvPullDownToRefresh = Utils.findRequiredViewAsType(view, R.id.tv_pull_down_to_refresh, "field 'tvPullDownToRefresh'", TextView.class);
        frag.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        frag.rvJobs = Utils.findRequiredViewAsType(view, R.id.rvJobs, "field 'rvJobs'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        JobsAssignedDeliveringFragment target = this.target;
        // A second unbind throws. The target reference is dropped before the fields are nulled, so
        // this binding no longer refers to the fragment.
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
