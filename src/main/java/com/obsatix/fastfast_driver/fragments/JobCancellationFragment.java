/*
 * Shows a cancelled booking's details to the driver and collects a verification code in four
 * fields, which it submits to the server to confirm the cancellation. onCreateView binds the views
 * and starts loadBooking, which fetches the booking off the main thread and then either fills the
 * screen through showBookingDetails or pops the back stack. The four text watchers slide the
 * submit button in once every field has text. onClick joins the fields and posts
 * cancelRequestTask, and the server's reply comes back to onResponse. The booking field is null
 * until the load finishes, and both onResponse and onClick read it.
 */
package com.obsatix.fastfast_driver.fragments;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsatix.fastfast_driver.AccountSuspendedActivity;
import com.obsatix.fastfast_driver.MainActivity;
import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.api.ApiRequests;
import com.obsatix.fastfast_driver.callbacks.ResponseCallback;
import com.obsatix.fastfast_driver.callbacks.ResultCallback;
import com.obsatix.fastfast_driver.database.dao2.BookingRepository;
import com.obsatix.fastfast_driver.dialogs.SingleButtonDialog;
import com.obsatix.fastfast_driver.models.Booking;
import com.obsatix.fastfast_driver.network.request.CancelBookingRequest;
import com.obsatix.fastfast_driver.prefs.DriverPrefs;
import com.obsatix.fastfast_driver.utils.AppConstants;
import com.obsatix.fastfast_driver.utils.AppUtils;
import com.obsatix.fastfast_driver.views.ParallaxScrollView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

import timber.log.Timber;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Acts as its own ResponseCallback for the cancel request and its own ResultCallback for the
 * dialogs it opens, and handles clicks for the call-customer row and the submit button.
 */
public class JobCancellationFragment extends Fragment implements View.OnClickListener, ResponseCallback, ResultCallback{

    /**
     * Static, so it holds whichever activity last created this fragment's view; it is used for
     * typeface and string lookups and for the MainActivity casts.
     */
    private static Context appContext;
    /**
     * Supplies the driver token for the load and cancel requests and the account-suspended flag;
     * it is created once and kept if the view is recreated.
     */
    private DriverPrefs sessionManager;
    private Handler handler;
    /**
     * Both listeners point at this fragment once onCreateView has run; the API call reports back
     * through the first and the dialogs through the second.
     */
    private ResponseCallback responseListener;
    private ResultCallback dialogListener;
    /**
     * Kept so that onResponse can skip opening a second dialog while one of the same kind is still
     * showing.
     */
    private SingleButtonDialog successDialog, errorDialog;
    /**
     * Comes from the "booking_id" argument, which the caller must supply when creating the
     * fragment.
     */
    private String bookingId;
    /**
     * Null until loadBooking delivers a non-null result; onResume uses that null to decide whether
     * to load again.
     */
    private Booking booking;
    private BookingRepository bookingService;

    @BindView(R.id.layout_job)
    protected ParallaxScrollView layout_job;
    @BindView(R.id.layout_job_delivery_type)
    protected RelativeLayout layout_job_delivery_type;
    @BindView(R.id.layout_btn_call_customer)
    protected RelativeLayout layout_btn_call_customer;
    @BindView(R.id.layout_btn_submit)
    protected RelativeLayout layout_btn_submit;
    @BindView(R.id.layout_job_type_and_date_time)
    protected LinearLayout layout_job_type_and_date_time;
    @BindView(R.id.layout_job_type_and_payment_type)
    protected LinearLayout layout_job_type_and_payment_type;
    @BindView(R.id.layout_job_express)
    protected LinearLayout layout_job_express;
    @BindView(R.id.layout_job_standard)
    protected LinearLayout layout_job_standard;
    @BindView(R.id.layout_job_type_details)
    protected LinearLayout layout_job_type_details;
    @BindView(R.id.layout_payment_type)
    protected LinearLayout layout_payment_type;
    @BindView(R.id.layout_cancellation_info)
    protected LinearLayout layout_cancellation_info;
    @BindView(R.id.layout_verification_code)
    protected LinearLayout layout_verification_code;
    @BindView(R.id.tv_express_job)
    protected TextView tv_express_job;
    @BindView(R.id.tv_standard_job)
    protected TextView tv_standard_job;
    @BindView(R.id.iv_express_job)
    protected ImageView iv_express_job;
    @BindView(R.id.tv_job_type)
    protected TextView tv_job_type;
    @BindView(R.id.tv_job_date_time)
    protected TextView tv_job_date_time;
    @BindView(R.id.tv_payment_type)
    protected TextView tv_payment_type;
    @BindView(R.id.tv_amount)
    protected TextView tv_amount;
    @BindView(R.id.tv_job_cancellation_title)
    protected TextView tv_job_cancellation_title;
    @BindView(R.id.tv_job_cancellation_date_time)
    protected TextView tv_job_cancellation_date_time;
    @BindView(R.id.tv_job_cancellation_description)
    protected TextView tv_job_cancellation_description;
    @BindView(R.id.tv_label_call)
    protected TextView tv_label_call;
    @BindView(R.id.btn_call)
    protected ImageButton btn_call;
    @BindView(R.id.tv_label_verification_code)
    protected TextView tv_label_verification_code;
    @BindView(R.id.et_verification_code_01)
    protected EditText et_verification_code_01;
    @BindView(R.id.et_verification_code_02)
    protected EditText et_verification_code_02;
    @BindView(R.id.et_verification_code_03)
    protected EditText et_verification_code_03;
    @BindView(R.id.et_verification_code_04)
    protected EditText et_verification_code_04;
    @BindView(R.id.tv_verification_code_note)
    protected TextView tv_verification_code_note;
    @BindView(R.id.btn_submit)
    protected Button btn_submit;

    /**
     * Scales the fade-in length: at 1 the layout fades in over 500 ms.
     */
    private int animationFactor = 1;
    /**
     * Rebuilt from the four fields on each submit and read when cancelRequestTask runs.
     */
    private String verificationCode = "";
    /**
     * Holds the booking load's subscription so that onPause can cancel it; a finished subscription
     * stays counted here until the container is cleared.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Builds the screen, starts the booking load and wires up the code fields and buttons; the
     * MainActivity cast means this fragment must be hosted by MainActivity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        appContext = getActivity();
        // Keeps the soft keyboard hidden when the screen opens, even though the screen has edit
        // fields.
        this.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (sessionManager == null) {
            sessionManager = new DriverPrefs(getActivity());
        }
        bookingService = new BookingRepository(appContext);
        bookingId = getArguments().getString("booking_id");

        // Load the booking in the background and show it on the main thread
        loadBooking();
        ((MainActivity) appContext).setDrawerLocked(true);

        View v = inflater.inflate(R.layout.fragment_job_cancellation, container, false);
        // loadBooking starts before the views are bound, but its result is handed over on the main
        // thread, which is busy running this method, so showBookingDetails cannot run until the
        // views are bound here.
        ButterKnife.bind(this, v);
        // Created on the main thread, so tasks posted to it, such as cancelRequestTask, run on the
        // main thread after the current event finishes.
        handler = new Handler();
        responseListener = this;
        dialogListener = this;
        LayoutInflater layoutInflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        tv_job_type.setTypeface(AppUtils.getTitleTypeface(appContext));
        tv_job_date_time.setTypeface(AppUtils.getBodyTypeface(appContext));
        tv_express_job.setTypeface(AppUtils.getTitleTypeface(appContext));
        tv_standard_job.setTypeface(AppUtils.getTitleTypeface(appContext));
        tv_amount.setTypeface(AppUtils.getTitleTypeface(appContext));
        tv_payment_type.setTypeface(AppUtils.getTitleTypeface(appContext));
        tv_job_cancellation_title.setTypeface(AppUtils.getTitleTypeface(appContext));
        tv_job_cancellation_date_time.setTypeface(AppUtils.getTitleTypeface(appContext));
        tv_job_cancellation_description.setTypeface(AppUtils.getBodyTypeface(appContext));
        tv_label_call.setTypeface(AppUtils.getButtonTypeface(appContext));
        tv_label_verification_code.setTypeface(AppUtils.getTitleTypeface(appContext));
        et_verification_code_01.setTypeface(AppUtils.getTitleTypeface(appContext));
        et_verification_code_02.setTypeface(AppUtils.getTitleTypeface(appContext));
        et_verification_code_03.setTypeface(AppUtils.getTitleTypeface(appContext));
        et_verification_code_04.setTypeface(AppUtils.getTitleTypeface(appContext));
        tv_verification_code_note.setTypeface(AppUtils.getBodyTypeface(appContext));
        btn_submit.setTypeface(AppUtils.getButtonTypeface(appContext));
        // Both clicks go to onClick, which tells them apart by view identity.
        layout_btn_call_customer.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        // Watcher for the first field. When this field gets text and the other three all have
        // text, the submit button slides in if it is gone; if any other field is still empty,
        // focus moves to the second field instead. When this field is emptied, a visible submit
        // button slides out. The other three watchers follow the same rule, each checking the
        // remaining fields and moving focus to the next field, with the fourth wrapping back to
        // the first.
        TextWatcher mTextWatcher1 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length() > 0){
                    if(et_verification_code_02.getText().length() > 0 && et_verification_code_03.getText().length() > 0 && et_verification_code_04.getText().length() > 0){
                        // animate the submit button in
                        if(layout_btn_submit.getVisibility() == View.GONE){
                            // Slides in over 500 ms, and is started only while the button is GONE
                            // so that repeated edits don't replay the animation.
                            YoYo.AnimationComposer animationComposer = YoYo.with(Techniques.SlideInUp);
                            animationComposer
                                    .duration(500L)
                                    .withListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                            // Made visible at the start of the animation so the
                                            // button can be seen while it slides in.
                                            layout_btn_submit.setVisibility(View.VISIBLE);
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
                                    .playOn(layout_btn_submit);
                        }
                    }else{
                        // Example: typing into the first field while the third is still empty
                        // moves focus to the second field, even if the second already has text.
                        et_verification_code_02.requestFocus();
                    }
                }else{
                    // Animated only when the button is visible, so clearing a field while the
                    // button is hidden does nothing.
                    if(layout_btn_submit.getVisibility() == View.VISIBLE){
                        YoYo.AnimationComposer animationComposer = YoYo.with(Techniques.SlideOutDown);
                        animationComposer
                                .duration(500L)
                                .withListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // Hidden only at the end of the animation, so the button
                                        // stays on screen while it slides down.
                                        layout_btn_submit.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                })
                                .playOn(layout_btn_submit);
                    }
                }
            }
        };
        et_verification_code_01.addTextChangedListener(mTextWatcher1);
        // Same rule as the first field's watcher, checking fields one, three and four and moving
        // focus to the third field.
        TextWatcher mTextWatcher2 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length() > 0){
                    if(et_verification_code_01.getText().length() > 0 && et_verification_code_03.getText().length() > 0 && et_verification_code_04.getText().length() > 0){
                        // animate the submit button in
                        if(layout_btn_submit.getVisibility() == View.GONE){
                            YoYo.AnimationComposer animationComposer = YoYo.with(Techniques.SlideInUp);
                            animationComposer
                                    .duration(500L)
                                    .withListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                            layout_btn_submit.setVisibility(View.VISIBLE);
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
                                    .playOn(layout_btn_submit);
                        }
                    }else{
                        et_verification_code_03.requestFocus();
                    }
                }else{
                    if(layout_btn_submit.getVisibility() == View.VISIBLE){
                        YoYo.AnimationComposer animationComposer = YoYo.with(Techniques.SlideOutDown);
                        animationComposer
                                .duration(500L)
                                .withListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        layout_btn_submit.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                })
                                .playOn(layout_btn_submit);
                    }
                }
            }
        };
        et_verification_code_02.addTextChangedListener(mTextWatcher2);
        // Same rule again, checking fields one, two and four and moving focus to the fourth field.
        TextWatcher mTextWatcher3 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length() > 0){
                    if(et_verification_code_01.getText().length() > 0 && et_verification_code_02.getText().length() > 0 && et_verification_code_04.getText().length() > 0){
                        // animate the submit button in
                        if(layout_btn_submit.getVisibility() == View.GONE){
                            YoYo.AnimationComposer animationComposer = YoYo.with(Techniques.SlideInUp);
                            animationComposer
                                    .duration(500L)
                                    .withListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                            layout_btn_submit.setVisibility(View.VISIBLE);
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
                                    .playOn(layout_btn_submit);
                        }
                    }else{
                        et_verification_code_04.requestFocus();
                    }
                }else{
                    if(layout_btn_submit.getVisibility() == View.VISIBLE){
                        YoYo.AnimationComposer animationComposer = YoYo.with(Techniques.SlideOutDown);
                        animationComposer
                                .duration(500L)
                                .withListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        layout_btn_submit.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                })
                                .playOn(layout_btn_submit);
                    }
                }
            }
        };
        et_verification_code_03.addTextChangedListener(mTextWatcher3);
        // Same rule, checking the first three fields; here focus wraps back to the first field.
        TextWatcher mTextWatcher4 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length() > 0){
                    if(et_verification_code_01.getText().length() > 0 && et_verification_code_02.getText().length() > 0 && et_verification_code_03.getText().length() > 0){
                        // animate the submit button in
                        if(layout_btn_submit.getVisibility() == View.GONE){
                            YoYo.AnimationComposer animationComposer = YoYo.with(Techniques.SlideInUp);
                            animationComposer
                                    .duration(500L)
                                    .withListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                            layout_btn_submit.setVisibility(View.VISIBLE);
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
                                    .playOn(layout_btn_submit);
                        }
                    }else{
                        // Example: filling the fourth field first sends focus back to the first
                        // field.
                        et_verification_code_01.requestFocus();
                    }
                }else{
                    if(layout_btn_submit.getVisibility() == View.VISIBLE){
                        YoYo.AnimationComposer animationComposer = YoYo.with(Techniques.SlideOutDown);
                        animationComposer
                                .duration(500L)
                                .withListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        layout_btn_submit.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                })
                                .playOn(layout_btn_submit);
                    }
                }
            }
        };
        et_verification_code_04.addTextChangedListener(mTextWatcher4);

        // Animate the layout into view
        YoYo.AnimationComposer animationComposer = YoYo.with(Techniques.FadeIn).duration(animationFactor * 500);
        // Fades the whole scroll view in over animationFactor × 500 ms, which is 500 ms at the
        // current factor.
        animationComposer.playOn(layout_job);
        return v;
    }

    /**
     * Fetches the booking for bookingId with the driver token on the io scheduler and handles the
     * result on the main thread. A non-null booking sets the toolbar title to its code and fills
     * the views. A null result or any error pops this fragment off the back stack, provided
     * MainActivity.fragmentManager is set.
     */
    private void loadBooking(){
        disposables.add(bookingService.getBooking(bookingId, sessionManager.getDriverInfo().getDriver_token())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(result -> {
                booking = result;
                if(booking == null){
                    if(MainActivity.fragmentManager != null){
                        // Leaves the screen because there is no booking to show; the return then
                        // skips the toolbar and detail steps.
                        MainActivity.fragmentManager.popBackStackImmediate();
                    }
                    return;
                }
                // The toolbar title is the booking code.
                AppUtils.setupToolbar(getActivity(), booking.getCode(), true, true, false, null);
                showBookingDetails();
            }, error -> {
                // The error is only logged before the fragment leaves the screen.
                Timber.d("Error: "+ error.getLocalizedMessage());
                if(MainActivity.fragmentManager != null){
                    MainActivity.fragmentManager.popBackStackImmediate();
                }
            }));
    }

    @Override
    public void onPause() {
        super.onPause();
        // The booking load is cancelled here; onResume starts it again if no booking has
        // arrived yet.
        disposables.clear();
    }

    /**
     * Reloads only when no booking has arrived and no load is held. On the first resume, the load
     * started in onCreateView is still in disposables (size 1), so it is not started a second
     * time. After onPause has cleared the container, its size is 0 and a missing booking is
     * fetched again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (booking == null && disposables.size() == 0) {
            loadBooking();
        }
        // Sets the two menu flags, then invalidates the options menu so the activity rebuilds it
        // with those flags.
        AppConstants.SHOW_LOGOUT_MENU = false;
        AppConstants.SHOW_REST_MENU = false;
        getActivity().invalidateOptionsMenu();
        // Records a screen view under the job-cancellation screen name.
        AppUtils.trackScreenView(getActivity(), getString(R.string.ga_screen_job_cancellation));
    }

    /**
     * Receives the dialer's return for the ACTION_CALL_CUSTOMER request made in onClick; it only
     * logs the codes and changes no state.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Timber.d("requestCode: "+ requestCode);
        Timber.d("resultCode: "+ resultCode);
        Timber.d("resultCode RESULT_OK: "+ (byte)AppCompatActivity.RESULT_OK);
        Timber.d("resultCode RESULT_CANCELED: "+ (byte)AppCompatActivity.RESULT_CANCELED);
        Timber.d("requestCode Constants.ACTION_CALL_CUSTOMER_TO_GET_CANCELLATION_CODE: "+ AppConstants.ACTION_CALL_CUSTOMER);
        int cancellationCodeRequest = AppConstants.CANCELLATION_CODE_REQUEST;
    }

    /**
     * JSON errors for requests get no handling in this fragment.
     */
    @Override
    public void onJsonError(String error, int requestCode) {

    }

    /**
     * Handles only CANCEL_BOOKING_REQUEST replies that have a non-empty body. The JSON "errorCode"
     * and "message" are read when present and not the text "null"; otherwise they stay at 0 and
     * empty. An errorCode of 0 means success, 408 means the account is suspended, and any other
     * code is shown as an error.
     */
    @Override
    public void onResponse(String response, int requestCode, int responseCode) {
        if (requestCode == AppConstants.CANCEL_BOOKING_REQUEST) {
            if (response != null && !response.equalsIgnoreCase("")) {
                try {
                    int errorCode = 0;
                    String message = "";

                    JSONObject jsonObject = new JSONObject(response);
                    // Example: a reply of {"errorCode":null} keeps errorCode at 0, so a reply
                    // without a real code is handled as a success.
                    if (jsonObject.has("errorCode") && !jsonObject.getString("errorCode").equalsIgnoreCase("null")) {
                        errorCode = jsonObject.getInt("errorCode");
                    }
                    if (jsonObject.has("message") && !jsonObject.getString("message").equalsIgnoreCase("null")) {
                        message = jsonObject.getString("message");
                    }
                    if (errorCode == 0) {
                        // If a success dialog is already on screen, the return avoids stacking a
                        // second one.
                        if(successDialog != null && successDialog.isShowing()){
                            return;
                        }
                        // The string's {0} placeholder is replaced by the booking code.
                        String successMessage = getString(R.string.success_message_job_cancelled_successfully).replace("{0}", booking.getCode());
                        // Pressing OK on this dialog comes back to onResult with
                        // SUCCESS_DIALOG_REQUEST.
                        successDialog = new SingleButtonDialog(getActivity(), "", successMessage, getString(R.string.btn_ok), AppConstants.SUCCESS_DIALOG_REQUEST, dialogListener);
                        successDialog.show();
                    } else if (errorCode == 408) {
                        // The flag makes this step run once. The suspended screen is started and
                        // this activity finished only if the account is not already marked
                        // suspended, and the flag is then set.
                        if (!sessionManager.isAccountSuspended()) {
                            // Show the account suspended Activity
                            Intent intent = new Intent(getActivity(), AccountSuspendedActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                            sessionManager.setAccountSuspended(true);
                        }
                    } else {
                        // Show a dialog displaying the error message with a single button 'OK'
                        et_verification_code_01.setText("");
                        // Clearing the fields fires their watchers with empty text, which slides
                        // the submit button out, so the driver has to enter the code again.
                        et_verification_code_02.setText("");
                        et_verification_code_03.setText("");
                        et_verification_code_04.setText("");
                        et_verification_code_01.requestFocus();
                        // Skips opening a second error dialog while one is showing; the fields
                        // have still been cleared by this point.
                        if(errorDialog != null && errorDialog.isShowing()){
                            return;
                        }
                        errorDialog = new SingleButtonDialog(getActivity(), getString(R.string.dialog_title_error), message, getString(R.string.btn_ok), AppConstants.ERROR_DIALOG_REQUEST, dialogListener);
                        errorDialog.show();
                    }
                } catch (Exception e) {
                    // Parse and JSON errors are only printed, and no dialog is shown.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fills the booking views. A type of "single" reads as a one-way trip, and any other type
     * reads as multiple drop-off. "express" delivery shows the express row, and anything else
     * shows the standard row. The discounted amount is printed with two decimals, for example 12.5
     * becomes $12.50, using the default locale's separator. The cancellation time is reformatted
     * for display, and the call label and the note under the code fields depend on the customer
     * name and the payment type.
     */
    private void showBookingDetails(){
        // Display the job type
        if (booking.getType().equalsIgnoreCase("single")) {
            tv_job_type.setText("1 way trip");
        }else{
            tv_job_type.setText("Multiple drop off");
        }
        // Show the delivery type
        if(booking.getDelivery_type().equalsIgnoreCase("express")){
            layout_job_express.setVisibility(View.VISIBLE);
            layout_job_standard.setVisibility(View.GONE);
        }else{
            layout_job_express.setVisibility(View.GONE);
            layout_job_standard.setVisibility(View.VISIBLE);
        }
        // Show the job posting time
        if (booking.getDate() != null && !booking.getDate().equalsIgnoreCase("")) {
            // A posting date that can't be parsed is caught below, and the time text is left as it
            // was.
            try {
                // Get the date the booking was posted
                Date bookingDate = AppConstants.DATE_FORMAT_SERVER.parse(booking.getDate());
                // The posting time and the current time are compared as calendars. When now is not
                // after the posting time, for example when the date lies in the future, the raw
                // server date is shown after "POSTED ON" instead of an age.
                Calendar bookingCalendar = Calendar.getInstance();
                bookingCalendar.setTime(bookingDate);
                // Get the current time
                Calendar nowCalendar = Calendar.getInstance();
                Timber.d("booking.getDate(): "+ booking.getDate());
                Timber.d("nowCalendar.getTime(): "+ AppConstants.DATE_FORMAT_SERVER.format(nowCalendar.getTime()));
                // Check if current time is after the booking time
                if (nowCalendar.after(bookingCalendar)) {
                    // Find difference between booking date and now
                    long timeDifference = (nowCalendar.getTime().getTime()) - (bookingCalendar.getTime().getTime());
                    // Picks the largest unit that the elapsed time exceeds. Example: 90,061,000 ms
                    // is over a day, giving 1 DAY, and the 3,661,000 ms left over give 1 HOUR and
                    // 1 MIN. Exactly 86,400,000 ms is not over a day, so it shows as 24 HOURS 0
                    // MIN. An elapsed time of 1,000 ms or less matches no branch and leaves the
                    // text unchanged.
                    if (timeDifference > 86400000L) {
                        long minutes = (timeDifference % 86400000L) % 3600000L / 60000L;
                        long hours = (timeDifference % 86400000L) / 3600000L;
                        long days = timeDifference / 86400000L;
                        // The singular form is used for any count not above 1, so zero reads as 0
                        // DAY, 0 HOUR or 0 MIN.
                        String dayString = days > 1 ? days + " DAYS " : days + " DAY ";
                        String hourString = hours > 1 ? hours + " HOURS " : hours + " HOUR ";
                        String minString = minutes > 1 ? minutes + " MINS " : minutes + " MIN ";
                        tv_job_date_time.setText(appContext.getString(R.string.text_posted) +" "+ dayString + hourString + minString + appContext.getString(R.string.text_ago));
                    } else if (timeDifference > 3600000L) {
                        // Example: 5,400,000 ms gives 1 HOUR 30 MINS.
                        long minutes = (timeDifference % 3600000L) / (60000L);
                        long hours = (timeDifference / 3600000L);
                        String hourString = hours > 1 ? hours + " HOURS " : hours + " HOUR ";
                        String minString = minutes > 1 ? minutes + " MINS " : minutes + " MIN ";
                        tv_job_date_time.setText(appContext.getString(R.string.text_posted) +" "+ hourString + minString + appContext.getString(R.string.text_ago));
                    } else if (timeDifference > 60000L) {
                        long minutes = (timeDifference / (60000L));
                        String minString = minutes > 1 ? minutes + " MINS " : minutes + " MIN ";
                        tv_job_date_time.setText(appContext.getString(R.string.text_posted) +" "+ minString + appContext.getString(R.string.text_ago));
                    } else if (timeDifference > 1000L) {
                        // Example: 45,000 ms shows as 45 SECS.
                        long seconds = (timeDifference / (1000L));
                        String secString = seconds > 1 ? seconds + " SECS " : seconds + " SEC ";
                        tv_job_date_time.setText(appContext.getString(R.string.text_posted) +" "+ secString + appContext.getString(R.string.text_ago));
                    }
                } else {
                    // Show the date and the time booked
                    tv_job_date_time.setText("POSTED ON "+ booking.getDate());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Show the booking amount
        tv_amount.setText("$" + String.format("%.2f", booking.getTotal_amount_after_discount()));
        // Show the payment mode
        if (booking.getPayment_type().equalsIgnoreCase("cash")) {
            tv_payment_type.setText(appContext.getString(R.string.label_cash_payment));
        }else{
            tv_payment_type.setText(appContext.getString(R.string.label_credit_system));
        }
        // Show the cancellation time
        if (booking.getCancelled_on() != null && !booking.getCancelled_on().equalsIgnoreCase("")) {
            try {
                // Get the date the booking was cancelled
                Date cancellationDate = AppConstants.DATE_FORMAT_SERVER.parse(booking.getCancelled_on());
                // The date is parsed with the server format and rewritten with the display format;
                // if parsing fails, the cancellation time is left untouched.
                tv_job_cancellation_date_time.setText(AppConstants.DATE_FORMAT_DISPLAY.format(cancellationDate));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // The call label is the label text followed by the customer's name.
        tv_label_call.setText(appContext.getText(R.string.label_call)+" "+booking.getCustomer_info().getCustomer_name());
        if (booking.getPayment_type().equalsIgnoreCase("cash")) {
            // The note under the code fields differs for cash and credit bookings.
            tv_verification_code_note.setText(getString(R.string.text_verification_code_note_cash));
        }else{
            tv_verification_code_note.setText(getString(R.string.text_verification_code_note_credit));
        }
    }

    /**
     * Builds the cancel request from the driver token, the booking's id and the entered code, then
     * sends it with this fragment as the listener, so the reply arrives in onResponse under
     * CANCEL_BOOKING_REQUEST. It reads verificationCode when it runs, not when it is posted.
     */
    private Runnable cancelRequestTask = new Runnable() {
        @Override
        public void run() {
            CancelBookingRequest requestInput = new CancelBookingRequest(sessionManager.getDriverInfo().getDriver_token(), booking.getBooking_id(), verificationCode);
            ApiRequests.sendCancelBooking(appContext, AppConstants.CANCEL_BOOKING_REQUEST, responseListener, requestInput, true);
        }
    };

    /**
     * Hides the keyboard on every click, then handles either the call row or the submit button.
     */
    @Override
    public void onClick(View view) {
        AppUtils.hideKeyboard((AppCompatActivity) getActivity());
        if (view == layout_btn_call_customer) {
            // Opens the dialer only for numbers of at least 8 characters, so a 7-character number
            // does nothing. ACTION_DIAL fills in the number without placing the call.
            if(booking.getCustomer_info().getCustomer_mobile().length() >= 8){
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:"+ booking.getCustomer_info().getCustomer_mobile()));
                // Launched for a result, so the dialer's return reaches onActivityResult with
                // ACTION_CALL_CUSTOMER.
                startActivityForResult(intent, AppConstants.ACTION_CALL_CUSTOMER);
            }
        }else if (view == btn_submit) {
            // Get the entered verification code
            verificationCode = et_verification_code_01.getText().toString().trim() + et_verification_code_02.getText().toString().trim() + et_verification_code_03.getText().toString().trim() + et_verification_code_04.getText().toString().trim();
            // Each field is trimmed before the fields are joined, so entries "1", "2", " 3 " and
            // "4" give "1234". The request is posted to the main-thread handler, so it is sent
            // after this click handler returns.
            handler.post(cancelRequestTask);
        }
    }

    /**
     * Only the success dialog's result has an effect: it returns the app to the jobs fragment
     * named by the side-nav string, provided MainActivity.fragmentManager is set. Results from the
     * error dialog are ignored.
     */
    @Override
    public void onResult(Object result, int requestType, int responseType) {
        if (requestType == AppConstants.SUCCESS_DIALOG_REQUEST) {
            if (MainActivity.fragmentManager != null) {
                ((MainActivity) appContext).popToFragment(getString(R.string.side_nav_jobs));
            }
        }
    }
}
