/*
 * Full-screen, non-cancelable step screen shown when a booking's recipient cannot be contacted; it
 * offers a cancel button and a take-image button. Each button reports an AppConstants action code
 * with the caller's requestId through ResultCallback, then slides the dialog down and dismisses
 * it. As a ResponseCallback it also handles the reply to REQUEST_UNCONTACTABLE_TIMEOUT: it reads
 * the timeout from the JSON and saves it on the booking through BookingRepository, using the
 * driver token from DriverPrefs. That save runs in RxJava and is held in a CompositeDisposable
 * that onStop clears.
 */
package com.obsatix.fastfast_driver.dialogs;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.callbacks.ResponseCallback;
import com.obsatix.fastfast_driver.callbacks.ResultCallback;
import com.obsatix.fastfast_driver.database.dao2.BookingRepository;
import com.obsatix.fastfast_driver.models.Booking;
import com.obsatix.fastfast_driver.prefs.DriverPrefs;
import com.obsatix.fastfast_driver.utils.AppConstants;
import com.obsatix.fastfast_driver.utils.AppUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import org.json.JSONObject;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class RecipientUncontactableDialog extends Dialog implements View.OnClickListener, ResponseCallback {

    /**
     * step is shown in the step label; remainingSeconds is a count in seconds, split into minutes
     * and seconds by countdownTask.
     */
    private int step = 1, remainingSeconds = 0;
    private Context context;
    private RelativeLayout dialogLayout;
    private TextView cancelButton, stepText, titleText, descriptionText, minutesText, secondsText;
    private RelativeLayout step01Layout;
    private Button takeImageButton;
    private Handler handler;
    private Booking booking;
    private int requestId;
    private ResultCallback actionListener;
    private ResponseCallback callback;
    private DriverPrefs session;
    private BookingRepository bookingRepository;
    /**
     * Holds the repository save subscriptions so onStop can cancel any save still running when the
     * dialog stops.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public RecipientUncontactableDialog(Context context, int requestId,
                                        Booking booking, int read_top_up_time_duration,
                                        int step,
                                        ResultCallback actionListener) {
        // A fullscreen no-title theme, so the layout covers the whole screen, status bar included.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.context = context;
        this.session = new DriverPrefs(context);
        // Each dialog creates its own repository from the given context.
        if (this.bookingRepository == null) {
            this.bookingRepository = new BookingRepository(context);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_recipient_uncontactable_camera);
        // Only the on-screen buttons can close the dialog, so the caller always gets a cancel or
        // take-image result.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        new Handler();
        handler = new Handler();
        this.booking = booking;
        this.step = step;
        this.actionListener = actionListener;
        this.callback = this;
        this.requestId = requestId;
        dialogLayout = (RelativeLayout) findViewById(R.id.layout_dialog);
        // Hidden until the slide-in starts, so the card does not flash in its final place before
        // it animates up.
        dialogLayout.setVisibility(View.GONE);
        cancelButton = (TextView) findViewById(R.id.btn_cancel);
        cancelButton.setTypeface(AppUtils.getRobotoMedium(this.context));
        cancelButton.setOnClickListener(this);
        stepText = (TextView) findViewById(R.id.tv_step);
        stepText.setTypeface(AppUtils.getRobotoMedium(this.context));
        stepText.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setTypeface(AppUtils.getRobotoMedium(this.context));
        descriptionText = (TextView) findViewById(R.id.tv_description);
        descriptionText.setTypeface(AppUtils.getRobotoLight(this.context));
        step01Layout = (RelativeLayout) findViewById(R.id.layout_step_01);
        takeImageButton = (Button) findViewById(R.id.btn_take_image_of_venue_step_01);
        takeImageButton.setTypeface(AppUtils.getRobotoRegular(this.context));
        takeImageButton.setOnClickListener(this);

        // Fills the step label and step-01 texts before the entrance animation, so the first
        // visible frame already has its content.
        updateStepViews();
        YoYo.with(Techniques.SlideInUp)
                .duration(500)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Becomes visible at animation start, undoing the GONE set above, so the
                        // 500 ms slide-up is what the user sees.
                        dialogLayout.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                })
                .playOn(dialogLayout);
    }
    /**
     * Only the step label uses the step value, for example label_step + " " + 3 gives the step
     * text followed by 3; the title, description and step-01 layout are set to the step-01 content
     * for any step.
     */
    private void updateStepViews() {
        stepText.setText(context.getString(R.string.label_step) + " " + step);
            //step 01
        cancelButton.setVisibility(View.VISIBLE);
        titleText.setText(context.getString(R.string.text_title_recipient_step_01));
        descriptionText.setText(context.getString(R.string.text_description_recipient_step_01));
        step01Layout.setVisibility(View.VISIBLE);
    }
    @Override
    public void onJsonError(String error, int requestId) {
    }
    @Override
    public void onResponse(String result, int requestId, int statusCode) {
        // Only replies to the uncontactable-timeout request are handled; replies to any other
        // requestId are ignored.
        if (requestId == AppConstants.REQUEST_UNCONTACTABLE_TIMEOUT) {
            // A null or empty reply body is skipped without parsing.
            if (result != null && !result.equalsIgnoreCase("")) {
                try
                {
                    JSONObject jsonObject = new JSONObject(result);
                    int errorCode = 0;
                    // A missing key, or a value that reads as the text "null", leaves the default;
                    // with no errorCode at all the reply is treated as success (errorCode 0).
                    if (jsonObject.has("errorCode")) {
                        if (!jsonObject.getString("errorCode").equalsIgnoreCase("null")) {
                            errorCode = jsonObject.getInt("errorCode");
                        }
                    }
                    String message = "";
                    if (jsonObject.has("message")) {
                        if (!jsonObject.getString("message").equalsIgnoreCase("null")) {
                            message = jsonObject.getString("message");
                        }
                    }

                    // For example {"errorCode":0,"time_out_unContactable":120} stores 120 on the
                    // booking and saves it; {"errorCode":3} leaves the booking unchanged.
                    int time_out_unContactable = 0;
                    if (jsonObject.has("time_out_unContactable")) {
                        if (!jsonObject.getString("time_out_unContactable").equalsIgnoreCase("null")) {
                            time_out_unContactable = jsonObject.getInt("time_out_unContactable");
                        }
                    }

                    //check error code
                    if (errorCode == 0) {
                        //good success
                        //update the booking details with the time out received
                        booking.setTime_left_unContactable(time_out_unContactable);
                        //update it in the repository
                        disposables.add(bookingRepository
                                .updateBooking(booking, session.getDriverInfo().getDriver_token())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(saved -> {
                                }, Throwable::printStackTrace));
                    }

                } catch (Exception e) {
                    // Malformed JSON or a value getInt cannot convert ends up here, and the
                    // booking is not updated.
                    e.printStackTrace();
                }
            }
        }
    }
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (remainingSeconds > 0) {
                final long minutes = remainingSeconds / 60;
                final long seconds = remainingSeconds % 60;
                //update views...
                YoYo.with(Techniques.Bounce)
                        .duration(1000)
                        .withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                minutesText.setText(String.format("%02d", minutes));
                                secondsText.setText(String.format("%02d", seconds));
                            }
                            @Override
                            public void onAnimationEnd(Animator animation) {

                            }
                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }
                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        })
                        .playOn(secondsText);
                if (minutes >= 59) {
                    YoYo.with(Techniques.Bounce)
                            .duration(1000)
                            .withListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                }
                                @Override
                                public void onAnimationEnd(Animator animation) {

                                }
                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }
                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            })
                            .playOn(minutesText);
                }
                //decrement
                remainingSeconds = remainingSeconds - 1;
                handler.postDelayed(countdownTask, 1000);
            } else {
                //end the task
                if (handler != null) {
                    handler.removeCallbacks(countdownTask);
                }
                //switch to step 03
                step = 3;
                updateStepViews();
            }
        }
    };
    @Override
    public void onClick(View v) {
        // Cancel path: the result goes to the caller first, and the dialog is dismissed after the
        // 500 ms slide-down.
        if (v == cancelButton) {
            actionListener.onResult("", requestId, AppConstants.UNCONTACTABLE_CANCEL);
            //slide dialog out...
            YoYo.with(Techniques.SlideOutDown)
                    .duration(500)
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Removes any pending countdownTask posts from the handler before
                            // dismissing, so none can run on a closed dialog.
                            if (handler != null) {
                                handler.removeCallbacks(countdownTask);
                            }
                            dismiss();
                        }
                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }
                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    })
                    .playOn(dialogLayout);
        }
        else if (v == takeImageButton) {
            // Take-image path: the caller is told to start the photo step, then the dialog slides
            // down and dismisses itself.
            actionListener.onResult("", requestId, AppConstants.UNCONTACTABLE_TAKE_IMAGE);
            //take image button
            YoYo.with(Techniques.SlideOutDown)
                    .duration(500)
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Dismissed only after the slide-down ends, so the animation is not
                            // cut off.
                            dismiss();
                        }
                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }
                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    })
                    .playOn(dialogLayout);
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // clear() cancels any repository save still in progress but keeps the container usable if
        // the dialog is shown again.
        disposables.clear();
    }
}
