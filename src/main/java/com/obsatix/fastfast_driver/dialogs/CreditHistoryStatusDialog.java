/*
 * Shows a full-screen information dialog with a title, label and text pairs for pending, rejected
 * and processed statuses, and a single OK button. The constructor only inflates the layout,
 * applies typefaces and starts a fade-in, so all the displayed text comes from the layout. Tapping
 * OK sends DIALOG_OK_REQUEST to the callback at once, and the dialog dismisses when the fade-out
 * ends.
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

public class CreditHistoryStatusDialog extends Dialog implements View.OnClickListener {

    private ResultCallback callback;
    private int requestCode;
    /**
     * Multiplies the 500 ms fades, so at 1 they last 500 ms.
     */
    private int durationScale = 1;


    /**
     * Both the fade-in and the fade-out run on this root view.
     */
    private LinearLayout rootLayout;
    private TextView titleView;
    private TextView pendingLabel;
    private TextView pendingStatus;
    private TextView rejectedLabel;
    private TextView rejectedStatus;
    private TextView processedLabel;
    private TextView processedStatus;
    private Button okButton;

    public CreditHistoryStatusDialog(Context context, int requestCode, ResultCallback callback) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_credit_history_status_info);
        // The dialog can't be closed with the back key or by tapping outside, so OK is the only
        // way out and the callback always hears about the close.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        this.callback = callback;
        this.requestCode = requestCode;


        // Initialize all UI Items
        rootLayout = (LinearLayout) findViewById(R.id.layout_dialog);
        titleView = (TextView) findViewById(R.id.dialog_title);
        titleView.setTypeface(AppUtils.getRobotoMedium(context));
        pendingLabel = (TextView) findViewById(R.id.label_pending);
        pendingLabel.setTypeface(AppUtils.getRobotoMedium(context));
        pendingStatus = (TextView) findViewById(R.id.tv_pending_status);
        pendingStatus.setTypeface(AppUtils.getRobotoLightTypeface(context));
        rejectedLabel = (TextView) findViewById(R.id.label_rejected);
        rejectedLabel.setTypeface(AppUtils.getRobotoMedium(context));
        rejectedStatus = (TextView) findViewById(R.id.tv_rejected_status);
        rejectedStatus.setTypeface(AppUtils.getRobotoLightTypeface(context));
        processedLabel = (TextView) findViewById(R.id.label_processed);
        processedLabel.setTypeface(AppUtils.getRobotoMedium(context));
        processedStatus = (TextView) findViewById(R.id.tv_processed_status);
        processedStatus.setTypeface(AppUtils.getRobotoLightTypeface(context));
        okButton = (Button) findViewById(R.id.dialog_btn_ok);
        okButton.setTypeface(AppUtils.getRobotoMedium(context));
        okButton.setOnClickListener(this);


        // start FadeIn animation for dialog window
        YoYo.with(Techniques.FadeIn).duration(500 * durationScale).playOn(rootLayout);

    }

    @Override
    public void onClick(View v) {
        if (v == okButton) {
            // The result is an empty string because there is nothing to return; requestCode lets
            // the caller tell which dialog closed.
            callback.onResult("", requestCode, AppConstants.DIALOG_OK_REQUEST);
            YoYo.with(Techniques.FadeOut).duration(500 * durationScale).withListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    // dismiss waits until the 500 ms fade-out has finished, so the panel fades
                    // fully before the window goes.
                    dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).playOn(rootLayout);
        }
    }
}
