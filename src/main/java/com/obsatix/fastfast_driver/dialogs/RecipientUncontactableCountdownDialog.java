/*
 * Shows a full-screen dialog that cannot be cancelled and walks the driver through the
 * recipient-uncontactable wait for one destination of a booking. At step 2 it asks the server to
 * start the countdown. onResponse then reads the seconds to wait, submitCountdown saves them on
 * the booking, and once the save succeeds the dialog moves to step 3 and counts down once per
 * second on countdownHandler. On the last second the booking's remaining time is set to zero, the
 * listener gets the finished code and the dialog closes. Either cancel control instead reports a
 * cancel code and stops the ticking. The booking passed in is changed in place.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import io.reactivex.disposables.CompositeDisposable;

@SuppressWarnings("ALL")
public class RecipientUncontactableCountdownDialog extends Dialog implements View.OnClickListener, ResponseCallback {
    private Context context;
    private DriverPrefs session;
    /**
     * Both handlers are created in the constructor without a Looper, so they post to the looper of
     * the thread that builds the dialog, and that thread must have one.
     */
    private Handler mainHandler, countdownHandler;
    private Booking booking;
    /**
     * secondsLeft is the countdown's remaining seconds: it is loaded from the booking on entering
     * step 3 and lowered by one per tick. destinationIndex picks the destination whose id goes
     * into the start request.
     */
    private int destinationIndex, secondsLeft, requestId;
    private ResultCallback listener;
    /**
     * callback is this dialog itself, handed to the API call so the reply comes back to
     * onResponse.
     */
    private ResponseCallback callback;
    private RelativeLayout layoutDialog;
    private TextView cancelText, stepLabel, titleView, descriptionView, minutesView, minutesUnitView, secondsView, secondsUnitView;
    private LinearLayout stepThreeLayout;
    private Button cancelStepThreeButton;
    private BookingRepository bookingRepository;
    /**
     * The constructor overwrites this default. Only the values 2 and 3 change what updateStep
     * does.
     */
    private int currentStep = 2;
    /**
     * Holds the pending booking save so onStop can cancel it.
     */
    private CompositeDisposable disposables;

    // Asks the server to start the uncontactable countdown for the current destination
    private Runnable requestCountdownTask = new Runnable() {
        public void run() {

            // The step value sent is the fixed string "2". destinationIndex must be in range for
            // the booking's destination list.
            UncontactableAfterConfirmStep01Request uncontactableAfterConfirmStep01Request = new UncontactableAfterConfirmStep01Request(
                    session.getDriverInfo().getDriver_token(), booking.getBooking_id(), String.valueOf(2), String.valueOf(booking.getDestination_list().get(destinationIndex).getDest_id()));

            // The reply comes back to onResponse under
            // REQUEST_UNCONTACTABLE_AFTER_CONFIRM_STEP_01, the only request code that method
            // handles.
            ApiRequests.sendUncontactableStep01(context, AppConstants.REQUEST_UNCONTACTABLE_AFTER_CONFIRM_STEP_01, callback, uncontactableAfterConfirmStep01Request, true);

        }
    };

    // Ticks once per second, updating the minutes and seconds views
    private Runnable countdownTask = new Runnable() {
        public void run() {

            // A count of zero or less ends the loop without telling the listener anything.
            if (secondsLeft > 0) {

                // The count is split into whole minutes and leftover seconds: for example 125
                // gives 2 and 5, shown as 02 and 05.
                final long minutes = secondsLeft / 60;
                final long seconds = secondsLeft % 60;

                YoYo.with(Techniques.Bounce)
                        .duration(1000)
                        .withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                                // The digits change when the bounce starts, so each new value
                                // appears together with its animation.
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

                // The minutes view bounces only while 59 or more whole minutes remain, that is
                // from 3540 seconds up.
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

                // The count drops before the next tick is queued, so the tick 1000 ms later shows
                // one second less.
                --secondsLeft;
                countdownHandler.postDelayed(countdownTask, 1000);

                // Finish is reported on the tick that shows 00:01; the tick already queued then
                // finds 0 left and stops. The booking's remaining time is zeroed before the
                // listener sees it.
                if (minutes == 0 && seconds == 1) {
                    booking.setTime_left_unContactable(0);
                    listener.onResult(booking, requestId, AppConstants.CALLBACK_RECIPIENT_COUNTDOWN_FINISHED);
                    Timber.d("called popupCallBack in recipient countdown dialogue " + AppConstants.CALLBACK_RECIPIENT_COUNTDOWN_FINISHED);
                    dismiss();
                }

            } else {
                if (countdownHandler != null) {
                    // Removes any other queued copy of this task; this branch does not repost, so
                    // the loop ends here.
                    countdownHandler.removeCallbacks(countdownTask);
                }
            }

        }
    };

    /**
     * currentStep decides whether the dialog starts by requesting the countdown (2) or starts
     * ticking from the booking's stored time (3).
     */
    public RecipientUncontactableCountdownDialog(Context context, int requestId, Booking booking, int destinationIndex, int currentStep, ResultCallback listener) {
        // The full-screen theme, together with the MATCH_PARENT window layout below, makes the
        // dialog cover the whole screen.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        this.context = context;
        session = new DriverPrefs(context);

        disposables = new CompositeDisposable();
        if (this.bookingRepository == null) {
            bookingRepository = new BookingRepository(context);
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_recipient_uncontactable_countdown);
        // Neither the back key nor a touch outside closes the dialog. In this class only the
        // cancel controls and the finished countdown close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        mainHandler = new Handler();
        countdownHandler = new Handler();

        this.booking = booking;
        this.destinationIndex = destinationIndex;
        this.currentStep = currentStep;
        this.listener = listener;
        this.callback = this;
        this.requestId = requestId;

        layoutDialog = findViewById(R.id.layout_dialog);
        // Hidden until the slide-in animation starts, so the panel does not flash in its final
        // place before sliding up.
        layoutDialog.setVisibility(View.GONE);

        cancelText = findViewById(R.id.btn_cancel);
        cancelText.setTypeface(AppUtils.getRobotoMedium(this.context));
        cancelText.setOnClickListener(this);

        stepLabel = findViewById(R.id.tv_step);
        stepLabel.setTypeface(AppUtils.getRobotoMedium(this.context));
        // The step label sends its clicks to onClick, which has no branch for it, so tapping it
        // does nothing.
        stepLabel.setOnClickListener(this);

        titleView = findViewById(R.id.tv_title);
        titleView.setTypeface(AppUtils.getRobotoMedium(this.context));

        descriptionView = findViewById(R.id.tv_description);
        descriptionView.setTypeface(AppUtils.getRobotoLight(this.context));

        stepThreeLayout = findViewById(R.id.layout_step_03);

        LinearLayout minutesSeconds = findViewById(R.id.layout_timer_step_03);

        minutesView = findViewById(R.id.tv_recipient_uncontactable_countdown_mins);
        minutesView.setTypeface(AppUtils.getRobotoMedium(this.context));
        minutesUnitView = findViewById(R.id.tv_recipient_uncontactable_countdown_mins_unit);
        minutesUnitView.setTypeface(AppUtils.getRobotoMedium(this.context));
        secondsView = findViewById(R.id.tv_recipient_uncontactable_countdown_secs);
        secondsView.setTypeface(AppUtils.getRobotoMedium(this.context));
        secondsUnitView = findViewById(R.id.tv_recipient_uncontactable_countdown_secs_unit);
        secondsUnitView.setTypeface(AppUtils.getRobotoMedium(this.context));

        cancelStepThreeButton = findViewById(R.id.btn_cancel_step_03);
        cancelStepThreeButton.setTypeface(AppUtils.getRobotoRegular(this.context));
        cancelStepThreeButton.setOnClickListener(this);

        // Runs before the slide-in, so at step 2 the start request is already queued on the main
        // handler when the panel appears.
        updateStep();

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

        // clear cancels a booking save still in flight, so a dialog stopped before the save
        // finishes never moves to step 3. The container stays usable for later adds.
        disposables.clear();
    }

    private void updateStep() {
        stepLabel.setText(context.getString(R.string.label_step) + " " + currentStep);

        if (currentStep == 2) {
            // Posting rather than calling directly runs the request on a later pass of the main
            // loop, after the constructor has returned.
            mainHandler.post(requestCountdownTask);

        } else if (currentStep == 3) {

            cancelText.setVisibility(View.GONE);
            titleView.setText(context.getString(R.string.text_title_recipient_step_03));
            descriptionView.setText(context.getString(R.string.text_description_recipient_step_03));

            // The start value is whatever the booking holds: either the time submitCountdown just
            // saved, or the time the caller supplied when opening at step 3.
            secondsLeft = booking.getTime_left_unContactable();
            countdownHandler.post(countdownTask);

            stepThreeLayout.setVisibility(View.VISIBLE);
            currentStep = 2;
            stepLabel.setText(context.getString(R.string.label_step) + " " + currentStep);

        }
    }

    @Override
    public void onResponse(String response, int request, int status) {

        // Any other request code, and a null or empty body, is ignored.
        if (request == AppConstants.REQUEST_UNCONTACTABLE_AFTER_CONFIRM_STEP_01) {

            if (response != null && !response.equalsIgnoreCase("")) {

                try {

                    String message = "";
                    // The defaults stand when a key is missing or holds the text null: error 0,
                    // empty message, timeout 0.
                    int errorCode = 0, timeOutUnContactable = 0;

                    JSONObject mainJson = new JSONObject(response);

                    // getString is read first so that a JSON null, which comes back as the text
                    // null, is skipped before getInt parses the value.
                    if (mainJson.has("errorCode") && !mainJson.getString("errorCode").equalsIgnoreCase("null")) {
                        errorCode = mainJson.getInt("errorCode");
                    }

                    if (mainJson.has("message") && !mainJson.getString("message").equalsIgnoreCase("null")) {
                        message = mainJson.getString("message");
                    }

                    if (mainJson.has("time_out_unContactable") && !mainJson.getString("time_out_unContactable").equalsIgnoreCase("null")) {
                        timeOutUnContactable = mainJson.getInt("time_out_unContactable");
                    }

                    // Error 0 means success, and the timeout becomes the booking's remaining time.
                    // If the timeout key is missing, that time is 0, so the step-3 countdown stops
                    // on its first tick without the finished callback.
                    if (errorCode == 0) {
                        booking.setTime_left_unContactable(timeOutUnContactable);
                        submitCountdown(booking);
                    } else if (errorCode == 400) {
                        if (message.equalsIgnoreCase("Countdown has been started")) {
                            booking.setTime_left_unContactable(60);
                            submitCountdown(booking);
                        }
                    }

                } catch (Exception e) {
                    // A malformed body is only logged, and the dialog stays at step 2.
                    e.printStackTrace();
                }

            }
        }

    }

    @Override
    public void onJsonError(String response, int request) {

    }

    // Saves the booking, then switches to the countdown step
    private void submitCountdown(Booking booking) {

        // The save runs on the io scheduler and its result is handled on the main thread, where
        // views may be touched. The returned count is ignored.
        disposables.add(
                bookingRepository.updateBooking(booking, session.getDriverInfo().getDriver_token())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((Consumer<Integer>) ignore -> {

                            // Step 3 is set only after the save succeeds, so the countdown starts
                            // from the stored time. If the save fails, the error is logged and the
                            // dialog stays at step 2.
                            currentStep = 3;
                            updateStep();

                        }, throwable -> Timber.e(throwable, "booking update failed in recipient countdown dialogue")));

    }

    @Override
    public void onClick(View view) {

        // Both the cancel text shown at step 2 and the step-3 cancel button lead here.
        if (view == cancelText || view == cancelStepThreeButton) {

            // The listener hears of the cancel at once, before the 500 ms slide-out. Ticks keep
            // running until that animation ends.
            listener.onResult(booking, requestId, AppConstants.CALLBACK_UNCONTACTABLE_CANCEL);

            YoYo.with(Techniques.SlideOutDown)
                    .duration(500)
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {

                            if (countdownHandler != null) {
                                // Removing the queued tick before dismissing keeps a cancelled
                                // countdown from later reaching the finished callback.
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
}
