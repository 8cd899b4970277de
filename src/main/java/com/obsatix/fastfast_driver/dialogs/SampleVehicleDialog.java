/*
 * Shows a full-screen sample-vehicle panel that fades in and is closed through a round close
 * button. Pressing the button reports a close code to the listener, then fades the panel out and
 * dismisses it.
 */
package com.obsatix.fastfast_driver.dialogs;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.callbacks.ResultCallback;
import com.obsatix.fastfast_driver.utils.AppConstants;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

@SuppressWarnings("ALL")
public class SampleVehicleDialog extends Dialog implements View.OnClickListener {
    private ResultCallback listener;
    private LinearLayout layoutDialog;
    private ImageView closeButton;
    /**
     * animationSpeed multiplies both fade durations; at 1 each fade lasts 500 ms.
     */
    private int requestId, animationSpeed = 1;

    public SampleVehicleDialog(Context context, int requestId, ResultCallback listener) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sample_vehicle);
        // The back key and touches outside are ignored, so in this class only the close button
        // closes the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        this.listener = listener;
        this.requestId = requestId;

        // layoutDialog is the view both fades play on.
        layoutDialog = findViewById(R.id.layout_dialog);
        closeButton = findViewById(R.id.iv_close_round);
        closeButton.setOnClickListener(this);

        YoYo.with(Techniques.FadeIn).duration(500 * animationSpeed).playOn(layoutDialog);
    }

    @Override
    public void onClick(View view) {

        if (view == closeButton) {

            // The listener is told first, with an empty string as the payload, so it hears of the
            // close without waiting for the 500 ms fade.
            listener.onResult("", requestId, AppConstants.CALLBACK_SAMPLE_VEHICLE_CLOSE);

            YoYo.with(Techniques.FadeOut)
                    .duration(500 * animationSpeed)
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // Dismissing only when the animation ends lets the fade-out play in
                            // full.
                            dismiss();
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    })
                    .playOn(layoutDialog);


        }

    }
}
