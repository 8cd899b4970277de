/*
 * Shows a non-cancelable message dialog with an optional title and one button. The button reports
 * SINGLE_BUTTON_DIALOG_OK with the caller's requestId, then fades the dialog out and dismisses it.
 */
package com.obsatix.fastfast_driver.dialogs;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.callbacks.ResultCallback;
import com.obsatix.fastfast_driver.utils.AppConstants;
import com.obsatix.fastfast_driver.utils.AppUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class SingleButtonDialog extends Dialog implements View.OnClickListener {

    /**
     * Multiplier for the fade lengths; at 1 each fade lasts 1 * 500 = 500 ms.
     */
    private int animationFactor;
    private ResultCallback actionListener;
    private RelativeLayout dialogLayout;
    private TextView titleText, messageText;
    private Button neutralButton;
    private int requestId;
    /**
     * Constructor to create a dialog with animation
     * that displays a message and a single button
     * @param context the context of the activity
     * @param title the title of the dialog
     *              if it is blank the title text
     *              will not be displayed...
     * @param message the message to be displayed on the dialog
     * @param neutralButtonText the button text
     */
    public SingleButtonDialog(Context context, String title, String message, String neutralButtonText, int requestId, ResultCallback actionListener) {
        // Uses the default dialog theme for the given context, unlike the full-screen themes of
        // the other dialogs.
        super(context);
        animationFactor = 1;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_with_single_button);
        // Back and outside touches are ignored, so pressing the button is the only way the caller
        // gets a result.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.actionListener = actionListener;
        this.requestId = requestId;
        dialogLayout = (RelativeLayout) findViewById(R.id.layout_dialog);
        titleText = (TextView) findViewById(R.id.dialog_title);
        titleText.setTypeface(AppUtils.getRobotoMedium(context));
        messageText = (TextView) findViewById(R.id.dialog_message);
        messageText.setTypeface(AppUtils.getRobotoLightTypeface(context));
        neutralButton = (Button) findViewById(R.id.dialog_btn_neutral);
        neutralButton.setTypeface(AppUtils.getRobotoMedium(context));
        neutralButton.setOnClickListener(this);
        // title must not be null; an empty title is set to GONE, so the message moves up into its
        // space.
        if (!title.equals("")) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(title);
        } else {
            titleText.setVisibility(View.GONE);
        }
        // The message is always shown, even when it is empty.
        messageText.setText(message);
        neutralButton.setText(neutralButtonText);
        // Fades the whole card in over 500 ms when the dialog is built.
        YoYo.with(Techniques.FadeIn).duration(animationFactor * 500).playOn(dialogLayout);
    }
    @Override
    public void onClick(View v) {
        if (v == neutralButton) {
            // The OK result is sent before the fade-out, so the caller reacts while the dialog is
            // still fading.
            actionListener.onResult("", requestId, AppConstants.SINGLE_BUTTON_DIALOG_OK);
            YoYo.with(Techniques.FadeOut).duration(animationFactor * 500).withListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Dismissed when the fade-out ends, about 500 ms after the tap.
                    dismiss();
                }
                @Override
                public void onAnimationCancel(Animator animation) {
                }
                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }).playOn(dialogLayout);
        }
    }
}
