/*
 * Shows a full-screen dialog for the sender-uncontactable flow that cannot be cancelled and always
 * opens on step 1, which asks the driver to photograph the venue. Each of its two buttons reports
 * its own code to the listener, then slides the panel out and dismisses it. The payload is an
 * empty string, not the booking. As a ResponseCallback it also accepts the start-countdown reply,
 * storing the server's timeout on the booking and saving it in the background. countdownTask
 * formats secondsLeft into minutes and seconds once per second.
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
import android.view.WindowManager;
import android.widget.Button;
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

@SuppressWarnings("ALL")
public class SenderUncontactableCameraDialog extends Dialog implements View.OnClickListener, ResponseCallback {
    private Context context;

    private Booking booking;
    /**
     * secondsLeft starts at 0. The countdown task lowers it and stops once it is no longer above
     * zero.
     */
    private int requestId, secondsLeft = 0;
    private ResultCallback listener;
    /**
     * callback refers to this dialog in its role as a ResponseCallback.
     */
    private ResponseCallback callback;
    private RelativeLayout layoutDialog;
    private TextView cancelButton, stepLabel, titleView, descriptionView, minutesView, secondsView;
    private RelativeLayout stepOneLayout;
    private Button takeImageButton;
    private DriverPrefs session;
    private BookingRepository bookingRepository;
    /**
     * Tracks the background booking save so onStop can cancel it.
     */
    private CompositeDisposable disposables;

    /**
     * Repeats countdownTask. It is made in the constructor, so it posts to the looper of the
     * thread that built the dialog.
     */
    private Handler countdownHandler;

    /**
     * The booking is kept by reference and edited in place when a reply arrives. The constructor
     * always shows step 1.
     */
    public SenderUncontactableCameraDialog(Context context, int requestId, Booking booking, int currentStep, ResultCallback listener) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        this.context = context;

        session = new DriverPrefs(context);

        disposables = new CompositeDisposable();
        if (this.bookingRepository == null) {
            bookingRepository = new BookingRepository(context);
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sender_uncontactable_camera);
        // The back key and touches outside do not close the dialog; in this class only its two
        // buttons do.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        Handler mainHandler = new Handler();
        countdownHandler = new Handler();

        this.booking = booking;
        this.listener = listener;
        this.callback = this;
        this.requestId = requestId;

        layoutDialog = findViewById(R.id.layout_dialog);
        // Kept hidden until the slide-in starts, so the panel does not appear in its final place
        // first.
        layoutDialog.setVisibility(View.GONE);

        cancelButton = findViewById(R.id.btn_cancel);
        cancelButton.setTypeface(AppUtils.getRobotoMedium(this.context));
        cancelButton.setOnClickListener(this);

        stepLabel = findViewById(R.id.tv_step);
        stepLabel.setTypeface(AppUtils.getRobotoMedium(this.context));
        // The label is set to step 1 directly. It is registered with onClick, which has no branch
        // for it, so tapping it does nothing.
        stepLabel.setText("STEP 1");
        stepLabel.setOnClickListener(this);

        titleView = findViewById(R.id.tv_title);
        titleView.setTypeface(AppUtils.getRobotoMedium(this.context));

        descriptionView = findViewById(R.id.tv_description);
        descriptionView.setTypeface(AppUtils.getRobotoLight(this.context));

        stepOneLayout = findViewById(R.id.layout_step_01);

        takeImageButton = findViewById(R.id.btn_take_image_of_venue_step_01);
        takeImageButton.setTypeface(AppUtils.getRobotoRegular(this.context));
        takeImageButton.setOnClickListener(this);

        // The step-1 texts are filled in before the slide-in, so the panel arrives with its
        // content.
        showStepOne();

        YoYo.with(Techniques.SlideInUp)
                .duration(500)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        layoutDialog.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {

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

    @Override
    protected void onStop() {
        super.onStop();

        // clear cancels a save still running, so no save result is handled after the dialog stops.
        // The container can still take new saves.
        disposables.clear();

    }

    private void showStepOne() {

        // The cancel button is shown alongside the step-1 title, description and layout.
        cancelButton.setVisibility(View.VISIBLE);
        titleView.setText(context.getString(R.string.text_title_sender_step_01));
        descriptionView.setText(context.getString(R.string.text_description_sender_step_01));

        stepOneLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void onResponse(String response, int requestCode, int responseCode) {
        // Only the start-countdown reply is handled; any other code, or a null or empty body, is
        // ignored.
        if (requestCode == AppConstants.REQUEST_UNCONTACTABLE_AFTER_CONFIRM_STEP_01) {

            if (response != null && !response.equalsIgnoreCase("")) {

                try {

                    String message = "";
                    // A key that is missing or holds the text null leaves its default: error 0,
                    // empty message, timeout 0.
                    int errorCode = 0, timeOutUnContactable = 0;

                    JSONObject mainJson = new JSONObject(response);

                    if (mainJson.has("errorCode") && !mainJson.getString("errorCode").equalsIgnoreCase("null")) {
                        errorCode = mainJson.getInt("errorCode");
                    }

                    if (mainJson.has("message") && !mainJson.getString("message").equalsIgnoreCase("null")) {
                        message = mainJson.getString("message");
                    }

                    if (mainJson.has("time_out_unContactable") && !mainJson.getString("time_out_unContactable").equalsIgnoreCase("null")) {
                        timeOutUnContactable = mainJson.getInt("time_out_unContactable");
                    }

                    // Only error 0 changes the booking. A 400 or any other code leaves it as it
                    // was. If the timeout key is missing, 0 is stored.
                    if (errorCode == 0) {
                        booking.setTime_left_unContactable(timeOutUnContactable);

                        // The save runs on the io scheduler with an empty success handler, so no
                        // view changes when it completes. A failure only prints its stack trace.
                        disposables.add(
                                bookingRepository.updateBooking(booking, session.getDriverInfo().getDriver_token())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(saved -> {
                                        }, Throwable::printStackTrace));
                    }

                } catch (Exception e) {
                    // A body that fails to parse is printed and otherwise ignored.
                    e.printStackTrace();
                }

            }
        }

    }

    @Override
    public void onJsonError(String response, int request) {

    }

    @Override
    public void onClick(View view) {

        if (view == cancelButton) {

            // The listener hears of the cancel before the 500 ms slide-out and receives an empty
            // string rather than the booking.
            listener.onResult("", requestId, AppConstants.CALLBACK_UNCONTACTABLE_CANCEL);

            YoYo.with(Techniques.SlideOutDown)
                    .duration(500)
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {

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

        } else if (view == takeImageButton) {

            // The listener is told to take the venue image; this dialog only reports the request
            // and then closes.
            listener.onResult("", requestId, AppConstants.CALLBACK_SENDER_TAKE_VENUE_IMAGE);

            YoYo.with(Techniques.SlideOutDown)
                    .duration(500)
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {

                            // Dismiss waits for the slide-out to end so the animation is seen in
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

    // Ticks once per second, updating the minutes and seconds views
    private Runnable countdownTask = new Runnable() {
        public void run() {

            // A count that is not above zero ends the loop without reposting. The initial 0 does
            // that on the first tick.
            if (secondsLeft > 0) {

                // For example, 61 seconds gives 1 and 1, shown as 01 and 01.
                final long minutes = secondsLeft / 60;
                final long seconds = secondsLeft % 60;

                YoYo.with(Techniques.Bounce)
                        .duration(1000)
                        .withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                                minutesView.setText(String.format("%02d", minutes));
                                secondsView.setText(String.format("%02d", seconds));

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {

                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        })
                        .playOn(secondsView);

                // The minutes view bounces only while at least 59 whole minutes, 3540 seconds,
                // remain.
                if (minutes >= 59) {
                    YoYo.with(Techniques.Bounce)
                            .duration(1000)
                            .withListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {

                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {

                                }
                            })
                            .playOn(minutesView);
                }

                // The count drops first, then the next tick is queued one second later. No
                // finished code is sent to the listener when the count runs out.
                --secondsLeft;
                countdownHandler.postDelayed(countdownTask, 1000);

            } else {
                if (countdownHandler != null) {
                    // Removes any queued copy of the task; nothing is reposted here, so the loop
                    // stops.
                    countdownHandler.removeCallbacks(countdownTask);
                }
            }

        }
    };
}
