/*
 * Glide request listener that fades its image view in over 300 ms each time a drawable is ready.
 * Both callbacks return false, so Glide still puts the drawable on the target or handles the
 * failure itself.
 */
package com.obsatix.fastfast_driver.fragments;

import android.animation.Animator;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

/**
 * Used with JobDetailAfterConfirmedFragment, JobDetailFragment and RecipientSignatureFragment. When
 * the first overload runs, the target view (e.g. iv_parcel_type) fades in over 300 ms.
 */
class ParcelTypeImageListener implements RequestListener<Drawable> {

    /**
     * View the fade plays on. It is fixed in the constructor and kept for the listener's lifetime.
     */
    final ImageView imageView;

    ParcelTypeImageListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onResourceReady(Drawable resource,
                     Object model,
                     Target<Drawable> target,
                     DataSource dataSource,
                     boolean isFirstResource) {

        // The fade runs on every ready callback, whether the image came from cache or was loaded
        // fresh, because neither dataSource nor isFirstResource is checked.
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
                .playOn(imageView);
        // Returning false leaves setting the drawable to Glide's target, so the image is shown
        // normally while the fade plays.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model,
                     Target<Drawable> target,
                     boolean isFirstResource) {
        // Nothing is done on failure, and false lets Glide apply its own error handling.
        return false;
    }
}
