/*
 * Shows a non-cancellable two-button confirmation dialog and reports which button was pressed to a
 * ResultCallback, together with the caller's request code. The constructor inflates the layout,
 * applies fonts, fills in the texts and fades the content in, and onClick then reports the choice.
 * The left button fades the content out and dismisses only once the fade ends, while the right
 * button dismisses at once. onResult always receives an empty string as its first argument.
 */
package com.obsatix.fastfast_driver.dialogs;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.callbacks.ResultCallback;
import com.obsatix.fastfast_driver.utils.AppConstants;
import com.obsatix.fastfast_driver.utils.AppUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class TwoButtonDialog extends Dialog implements View.OnClickListener {

    private RelativeLayout layoutDialog;
    private TextView tvTitle;
    private TextView tvMessage;
    private Button btnLeft;
    private Button btnRight;
    private ResultCallback listener;
    /**
     * Multiplier applied to the 500 ms fade durations; nothing here changes it, so both fades last
     * 500 ms.
     */
    private int durationFactor = 1;
    private int requestCode;

    public TwoButtonDialog(Context context,
                           String title,
                           String message,
                           String textLeft,
                           String textRight,
                           int requestCode,
                           ResultCallback callback) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_with_two_buttons);
        // Together these stop the back key and taps outside the dialog from closing it, so it ends
        // only through one of the two buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // A transparent window background with a full-screen size lets the layout draw its own
        // backdrop across the whole window instead of the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        this.listener = callback;
        this.requestCode = requestCode;
        layoutDialog = findViewById(R.id.layout_dialog);
        tvTitle = findViewById(R.id.dialog_title);
        tvTitle.setTypeface(AppUtils.getRobotoMedium(context));
        tvMessage = findViewById(R.id.dialog_message);
        tvMessage.setTypeface(AppUtils.getRobotoLightTypeface(context));
        btnLeft = findViewById(R.id.dialog_btn_left);
        btnLeft.setTypeface(AppUtils.getRobotoMedium(context));
        btnLeft.setOnClickListener(this);
        btnRight = findViewById(R.id.dialog_btn_right);
        btnRight.setTypeface(AppUtils.getRobotoMedium(context));
        btnRight.setOnClickListener(this);
        // title must be non-null because equals is called on it. An empty title is made INVISIBLE
        // rather than GONE, so it still takes up its space in the layout.
        if (!title.equals("")) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.INVISIBLE);
        }
        tvMessage.setText(message);
        btnLeft.setText(textLeft);
        btnRight.setText(textRight);
        YoYo.with(Techniques.FadeIn)
                .duration(500 * durationFactor)
                .playOn(layoutDialog);
    }

    @Override
    public void onClick(View view) {
        if (view == btnLeft) {
            // Both buttons are disabled before the 500 ms fade starts, so a second tap during the
            // fade cannot report another result.
            btnLeft.setEnabled(false);
            btnRight.setEnabled(false);
            // The callback fires before the fade, so the caller gets the result while the dialog
            // is still on screen.
            listener.onResult("", requestCode, AppConstants.RESULT_LEFT_BUTTON);
            YoYo.with(Techniques.FadeOut)
                    .duration(500 * durationFactor)
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // Dismissal waits for the fade-out to finish; dismissing earlier would
                            // cut the animation off.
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

        } else if (view == btnRight) {
            // This path leaves the buttons enabled and skips the fade, closing right after
            // reporting.
            listener.onResult("", requestCode, AppConstants.RESULT_RIGHT_BUTTON);
            dismiss();
        }
    }
}
