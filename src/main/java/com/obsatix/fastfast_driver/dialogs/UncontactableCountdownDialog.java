/*
 * Runs a full-screen, step-based flow for a booking whose sender cannot be reached. It can send a
 * step-one request to the server, store the returned countdown length in the booking, and show a
 * minutes-and-seconds countdown. The constructor's dialogStep picks the entry point through
 * advanceStep: step 2 posts the request, and step 3 goes straight to the countdown using the
 * booking's saved time. The dialog is its own ResponseCallback, so the server reply arrives in
 * onResponse. That calls startCountdown, which saves the booking through BookingRepository and
 * then switches to step 3 on the main thread. Outcomes go to popupCallback as countdown finished
 * or cancelled, each with the booking and the caller's request code.
 */
package com.obsatix.fastfast_driver.dialogs;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.api.ApiRequests;
import com.obsatix.fastfast_driver.callbacks.ResponseCallback;
import com.obsatix.fastfast_driver.callbacks.ResultCallback;
import com.obsatix.fastfast_driver.database.dao2.BookingRepository;
import com.obsatix.fastfast_driver.models.Booking;
import com.obsatix.fastfast_driver.network.request.UncontactableAfterConfirmStep01Request;
import com.obsatix.fastfast_driver.prefs.DriverPrefs;
import com.obsatix.fastfast_driver.utils.AppConstants;
import com.obsatix.fastfast_driver.utils.AppUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import org.json.JSONObject;
import timber.log.Timber;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class UncontactableCountdownDialog extends Dialog implements View.OnClickListener, ResponseCallback {

    private Context context;
    private DriverPrefs sessionManager;
    private BookingRepository bookingRepository;
    private RelativeLayout layoutDialog;
    private TextView btnCancel;
    private TextView tvStep;
    private TextView tvTitle;
    private TextView tvDescription;
    private LinearLayout layoutStep03;
    private TextView tvCountdownMins;
    private TextView tvCountdownMinsUnit;
    private TextView tvCountdownSecs;
    private TextView tvCountdownSecsUnit;
    private Button btnCancelStep03;
    private ResultCallback popupCallback;
    /**
     * Set to this dialog in the constructor and passed to ApiRequests, so the step-one reply comes
     * back to onResponse.
     */
    private ResponseCallback listener;
    private Booking booking;
    private Handler requestHandler;
    private Handler countdownHandler;

    private int requestCode = 0;
    private CompositeDisposable disposables;
    /**
     * Step number read by advanceStep; only the values 2 and 3 trigger any work there.
     */
    private int currentStep = 1;
    /**
     * Seconds left on the countdown. It is loaded from the booking in step 3 and decreased by one
     * on each tick.
     */
    private int remainingSeconds = 0;
    /**
     * Set by either cancel button. startCountdown checks it so that a server reply arriving after
     * cancellation does not start the countdown.
     */
    private boolean cancelled = false;

    /**
     * Full-screen dialog that counts down while the sender is uncontactable
     *
     * @param context
     * @param dialogStep
     */
    public UncontactableCountdownDialog(Context context, int requestCode, Booking booking, int dialogStep, ResultCallback callback) {
        // The platform full-screen, no-title theme makes the dialog cover the whole screen.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        {
            this.context = context;
            sessionManager = new DriverPrefs(context);
            if (bookingRepository == null) {
                bookingRepository = new BookingRepository(this.context);
            }
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_sender_uncontactable_countdown);
            // The back key and outside touches cannot close it; only the cancel buttons or the end
            // of the countdown do.
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // A no-argument Handler binds to the constructing thread's looper, so request and
            // countdown ticks run on that thread, normally the main one, where view updates are
            // allowed.
            this.requestHandler = new Handler();
            this.countdownHandler = new Handler();
            this.disposables = new CompositeDisposable();
            this.booking = booking;
            this.currentStep = dialogStep;
            this.popupCallback = callback;
            this.listener = this;
            this.requestCode = requestCode;
            layoutDialog = findViewById(R.id.layout_dialog);
            // The content stays hidden until the slide-in animation starts and makes it visible,
            // so it does not flash in place before sliding.
            layoutDialog.setVisibility(View.GONE);
            btnCancel = findViewById(R.id.btn_cancel);
            btnCancel.setTypeface(AppUtils.getRobotoMedium(this.context));
            btnCancel.setOnClickListener(this);
            tvStep = findViewById(R.id.tv_step);
            tvStep.setTypeface(AppUtils.getRobotoMedium(this.context));
            tvStep.setOnClickListener(this);
            tvTitle = findViewById(R.id.tv_title);
            tvTitle.setTypeface(AppUtils.getRobotoMedium(this.context));
            tvDescription = findViewById(R.id.tv_description);
            tvDescription.setTypeface(AppUtils.getRobotoLight(this.context));
            layoutStep03 = findViewById(R.id.layout_step_03);
            LinearLayout layoutTimerStep03 = findViewById(R.id.layout_timer_step_03);
            tvCountdownMins = findViewById(R.id.tv_sender_uncontactable_countdown_mins);
            tvCountdownMins.setTypeface(AppUtils.getRobotoMedium(this.context));
            tvCountdownMinsUnit = findViewById(R.id.tv_sender_uncontactable_countdown_mins_unit);
            tvCountdownMinsUnit.setTypeface(AppUtils.getRobotoMedium(this.context));
            tvCountdownSecs = findViewById(R.id.tv_sender_uncontactable_countdown_secs);
            tvCountdownSecs.setTypeface(AppUtils.getRobotoMedium(this.context));
            tvCountdownSecsUnit = findViewById(R.id.tv_sender_uncontactable_countdown_secs_unit);
            tvCountdownSecsUnit.setTypeface(AppUtils.getRobotoMedium(this.context));

            btnCancelStep03 = findViewById(R.id.btn_cancel_step_03);
            btnCancelStep03.setTypeface(AppUtils.getRobotoRegular(this.context));
            btnCancelStep03.setOnClickListener(this);
            // Runs the entry step chosen by dialogStep before the slide-in starts; any step other
            // than 2 or 3 only sets the step label.
            advanceStep();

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
    }

    private void advanceStep() {
        tvStep.setText(context.getString(R.string.label_step) + " " + currentStep);
        switch (currentStep) {
            case 2:
                // The request is posted rather than run inline, so it is sent after the
                // constructor has returned.
                requestHandler.post(sendRequestTask);
                break;
            case 3:
                btnCancel.setVisibility(View.GONE);
                tvTitle.setText(context.getString(R.string.text_title_sender_step_03));
                tvDescription.setText(context.getString(R.string.text_description_sender_step_03));
                // The countdown starts from the booking's stored seconds. If that value is 0 or
                // less, the first tick only removes itself and nothing counts down.
                remainingSeconds = booking.getTime_left_unContactable();
                countdownHandler.post(countdownTask);
                layoutStep03.setVisibility(View.VISIBLE);
                // After the countdown panel is set up, currentStep is set back to 2 and the label
                // is rewritten, so the label reads step 2 while the countdown shows.
                currentStep = 2;
                tvStep.setText(context.getString(R.string.label_step) + " " + currentStep);
                break;
        }
    }


    private Runnable sendRequestTask = new Runnable() {
        @Override
        public void run() {
            // The request carries the driver token from preferences, the booking id and the fixed
            // value "1".
            UncontactableAfterConfirmStep01Request request = new UncontactableAfterConfirmStep01Request(sessionManager.getDriver().getDriver_token(), booking.getBooking_id(), "1");
            ApiRequests.sendUncontactableStep01(context, AppConstants.UNCONTACTABLE_STEP_01_REQUEST, listener, request, true);
        }
    };

    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Each tick splits remainingSeconds into minutes and seconds; for example, 125 gives
            // "02" and "05". The text is written when the one-second bounce on the seconds view
            // starts.
            if (remainingSeconds > 0) {
                final long minutes = remainingSeconds / 60;
                final long seconds = remainingSeconds % 60;
                YoYo.with(Techniques.Bounce)
                        .duration(1000)
                        .withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {
                                tvCountdownMins.setText(String.format("%02d", minutes));
                                tvCountdownSecs.setText(String.format("%02d", seconds));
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
                        .playOn(tvCountdownSecs);
                // The minutes view bounces only while at least 59 minutes remain.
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
                            .playOn(tvCountdownMins);
                }
                remainingSeconds--;
                // The next tick is queued one second ahead before the finish check, so ticks
                // continue once a second until remainingSeconds reaches 0.
                countdownHandler.postDelayed(countdownTask, 1000);
                // The end is detected on the tick that shows 00:01. remainingSeconds has just
                // dropped to 0, so the stored time is zeroed, the result is reported and the
                // dialog dismissed, and the tick already queued then finds 0 and removes itself.
                if (minutes == 0 && seconds == 1) {
                    booking.setTime_left_unContactable(0);
                    popupCallback.onResult(booking, requestCode, AppConstants.RESULT_COUNTDOWN_FINISHED);
                    Timber.d("called popupCallBack in countdown dialogue " + AppConstants.RESULT_COUNTDOWN_FINISHED);
                    dismiss();
                }
            } else {
                if (countdownHandler != null) {
                    // With no seconds left, the tick removes any queued copies of itself, which
                    // ends the loop.
                    countdownHandler.removeCallbacks(countdownTask);
                }
            }
        }
    };


    private void startCountdown(Booking booking) {
        if (cancelled) {
            return;
        }
        // Save the booking in the background, then show the countdown step on the main thread
        disposables.add(bookingRepository.updateBooking(booking, sessionManager.getDriver().getDriver_token())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Integer>) integer -> {
                    // The row count from the repository is ignored, and any success moves to step
                    // 3, where the countdown uses the time set on the booking in onResponse.
                    // Errors are only logged and leave the dialog on its current step.
                    currentStep = 3;
                    advanceStep();
                }, throwable -> Timber.d("Error: " + throwable.getLocalizedMessage())));
    }

    @Override
    public void onResponse(String response, int type, int httpCode) {
        // Only non-empty replies to the step-one request are handled; other request types and null
        // or empty responses are ignored.
        if (type == AppConstants.UNCONTACTABLE_STEP_01_REQUEST && response != null && !response.equalsIgnoreCase("")) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Each field falls back to 0 or an empty string when it is missing or holds the
                // text "null". A non-numeric value throws and is caught below.
                int errorCode = jsonObject.has("errorCode") ? (!jsonObject.getString("errorCode").equalsIgnoreCase("null") ? jsonObject.getInt("errorCode") : 0) : 0;
                String message = jsonObject.has("message") ? (!jsonObject.getString("message").equalsIgnoreCase("null") ? jsonObject.getString("message") : "") : "";
                int timeOut = jsonObject.has("time_out_unContactable") ? (!jsonObject.getString("time_out_unContactable").equalsIgnoreCase("null") ? jsonObject.getInt("time_out_unContactable") : 0) : 0;
                // Code 0 uses the server's time_out_unContactable as the countdown length, which
                // is 0 if that field is absent. Code 400 with the "already started" message
                // resumes with 60 seconds instead. Any other code or message leaves the dialog
                // unchanged.
                switch (errorCode) {
                    case 0:
                        booking.setTime_left_unContactable(timeOut);
                        startCountdown(booking);
                        break;
                    case 400:
                        if (message.equalsIgnoreCase("Countdown has been started")) {

                            booking.setTime_left_unContactable(60);
                            startCountdown(booking);
                        }
                        break;
                }
            } catch (Exception ex) {
                // Parse failures are only printed, so the dialog stays on its current step.
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onJsonError(String error, int type) {

    }

    @Override
    public void onClick(View view) {
        // Both cancel buttons share this path, and the cancelled result is reported before the 500
        // ms slide-out begins.
        if (view == btnCancel || view == btnCancelStep03) {
            cancelled = true;
            popupCallback.onResult(booking, requestCode, AppConstants.RESULT_CANCELLED);
            YoYo.with(Techniques.SlideOutDown)
                    .duration(500)
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        // The countdown keeps ticking during the slide-out and is stopped only
                        // when the slide-out ends, just before dismissal.
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // Stop countdown tasks
                            if (countdownHandler != null) {
                                countdownHandler.removeCallbacks(countdownTask);
                            }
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

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the disposables drops a pending repository update, so its success handler
        // cannot call advanceStep after the dialog has stopped.
        disposables.clear();
    }
}
