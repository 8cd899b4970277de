package com.obsatix.fastfast_driver.fragments;

import android.animation.Animator;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.a_2;
import com.bumptech.glide.load.o.q;
import com.bumptech.glide.p.e_2;
import com.bumptech.glide.p.j.h_2;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

/**
 * Used with JobDetailAfterConfirmedFragment. When the first overload runs, fragment.iv_parcel_type
 * fades in over 300 ms.
 */
class ParcelTypeImageListener implements e_2<Drawable> {

    final JobDetailAfterConfirmedFragment fragment;

    ParcelTypeImageListener(JobDetailAfterConfirmedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean a(Drawable resource,
                     Object model,
                     h_2<Drawable> target,
                     a_2 dataSource,
                     boolean isFirstResource) {

        // The attached animation listener does nothing at any stage.
        YoYo.with(Techniques.FadeIn)
                .duration(300)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                    @Override
                    public void onAnimationStart(Animator animation) {

                    }
                })
                .playOn(fragment.iv_parcel_type);
        // Both overloads always return false. The second one adds no handling of its own.
        return false;
    }

    @Override
    public boolean a(q e, Object model,
                     h_2<Drawable> target,
                     boolean isFirstResource) {
        return false;
    }
}
