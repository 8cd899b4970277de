/*
 * Reaches straight into the JobDetailFragment's layout_priority field, so that view must already
 * be bound when the animation starts.
 */
package com.obsatix.fastfast_driver.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Used with JobDetailFragment. The priority banner is made visible when its slide-in starts; the
 * other stages do nothing.
 */
class PriorityAnimationListener extends AnimatorListenerAdapter {

    final JobDetailFragment fragment;

    PriorityAnimationListener(JobDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Only the start stage is overridden, so the banner shows before it slides in rather than
        // popping up at the end.
        fragment.layout_priority.setVisibility(View.VISIBLE);
    }
}
