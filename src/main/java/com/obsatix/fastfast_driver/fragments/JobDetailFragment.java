/*
 * Shows one delivery booking to a driver and carries out the driver's actions on it: taking a
 * pending job, calling the customer before a confirm countdown runs out, and marking the customer
 * uncontactable or confirming the job. On each resume, initViews reads the booking and the origin
 * screen from the fragment arguments, wires the click listeners and posts a detail request.
 * onResponse parses each server reply into a BookingDetailsEntity and stores the returned booking
 * through BookingRepository. cacheBooking then calls loadBookingDetails, which reads the stored
 * booking back and renders the addresses, payment, parcel images and the sections for its status.
 * Three Handlers run the network runnables, the per-second confirm countdown and the "posted ...
 * ago" label, and dialog buttons come back through onResult. The booking, host context, result
 * callback and one dialog are static, so every instance of this fragment shares them.
 */
package com.obsatix.fastfast_driver.fragments;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obsatix.fastfast_driver.AccountSuspendedActivity;
import com.obsatix.fastfast_driver.ImageFullScreenActivity;
import com.obsatix.fastfast_driver.MainActivity;
import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.api.ApiRequests;
import com.obsatix.fastfast_driver.callbacks.ResponseCallback;
import com.obsatix.fastfast_driver.callbacks.ResultCallback;
import com.obsatix.fastfast_driver.database.dao2.BookingRepository;
import com.obsatix.fastfast_driver.database.mapper.BookingMapper;
import com.obsatix.fastfast_driver.dialogs.SingleButtonDialog;
import com.obsatix.fastfast_driver.dialogs.TwoButtonDialog;
import com.obsatix.fastfast_driver.models.Booking;
import com.obsatix.fastfast_driver.models.BookingDetailsEntity;
import com.obsatix.fastfast_driver.models.Credit;
import com.obsatix.fastfast_driver.network.request.JobGeneralRequest;
import com.obsatix.fastfast_driver.prefs.DriverPrefs;
import com.obsatix.fastfast_driver.utils.AppConstants;
import com.obsatix.fastfast_driver.utils.AppUtils;
import com.obsatix.fastfast_driver.views.ParallaxScrollView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import de.hdodenhof.circleimageview.CircleImageView;

import timber.log.Timber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import com.google.gson.GsonBuilder;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

/**
 * The fragment is its own click listener, its own network response callback and its own dialog
 * result callback. Every button tap, server reply and dialog button therefore comes back into
 * onClick, onResponse or onResult on this same object.
 */
public class JobDetailFragment extends Fragment implements View.OnClickListener,
        ResponseCallback, ResultCallback {

    @BindView(R.id.layout_job_detail)
    protected ParallaxScrollView layout_job_detail;
    
    /**
     * setAssignedLayoutVisible toggles this section together with the uncontactable/confirmed
     * button row, so the two always show or hide as a pair.
     */
    @BindView(R.id.layout_job_assigned)
    protected RelativeLayout layout_job_assigned;
    
    @BindView(R.id.tv_job_has_been_assigned_to_you)
    protected TextView tv_job_has_been_assigned_to_you;
    
    /**
     * loadBookingDetails does not set this layout's visibility in either delivery-type branch;
     * only its assigned counterpart is hidden, on the express path.
     */
    @BindView(R.id.layout_job_delivery_type)
    protected RelativeLayout layout_job_delivery_type;
    @BindView(R.id.layout_assigned_job_delivery_type)
    protected RelativeLayout layout_assigned_job_delivery_type;
    
    /**
     * The express badge pair. The non-assigned badge is shown for "express" bookings; the assigned
     * badge is hidden in both delivery-type branches.
     */
    @BindView(R.id.layout_job_express)
    protected LinearLayout layout_job_express;
    
    @BindView(R.id.layout_assigned_job_express)
    protected LinearLayout layout_assigned_job_express;
    
    @BindView(R.id.iv_express_job)
    protected ImageView iv_express_job;
    
    @BindView(R.id.iv_assigned_express_job)
    protected ImageView iv_assigned_express_job;
    @BindView(R.id.tv_express_job)
    protected TextView tv_express_job;
    @BindView(R.id.tv_assigned_express_job)
    protected TextView tv_assigned_express_job;
    
    /**
     * The standard badge pair. The standard branch of loadBookingDetails shows both this badge and
     * the assigned standard badge.
     */
    @BindView(R.id.layout_job_standard)
    protected LinearLayout layout_job_standard;
    @BindView(R.id.layout_assigned_job_standard)
    protected LinearLayout layout_assigned_job_standard;
    
    @BindView(R.id.tv_standard_job)
    protected TextView tv_standard_job;
    
    @BindView(R.id.tv_assigned_standard_job)
    protected TextView tv_assigned_standard_job;
    
    @BindView(R.id.layout_job_type_and_payment_type)
    protected LinearLayout layout_job_type_and_payment_type;
    
    @BindView(R.id.layout_job_type_and_date_time)
    protected LinearLayout layout_job_type_and_date_time;
    
    @BindView(R.id.layout_job_type_details)
    protected LinearLayout layout_job_type_details;
    
    @BindView(R.id.tv_job_type)
    protected TextView tv_job_type;
    
    /**
     * postedTimeRunnable rewrites this label once a second or once a minute, depending on how long
     * ago the booking was posted.
     */
    @BindView(R.id.tv_job_date_time)
    protected TextView tv_job_date_time;
    
    /**
     * Shows the discounted total as "$" followed by the amount with two decimals.
     */
    @BindView(R.id.tv_amount)
    protected TextView tv_amount;
    
    @BindView(R.id.tv_payment_type)
    protected TextView tv_payment_type;
    
    /**
     * Gets a cash or credit background drawable depending on the booking's payment type.
     */
    @BindView(R.id.layout_payment_type)
    protected LinearLayout layout_payment_type;
    
    @BindView(R.id.layout_address_top)
    protected RelativeLayout layout_address_top;
    
    @BindView(R.id.tv_addr_top)
    protected TextView tv_addr_top;
    
    @BindView(R.id.tv_label_pick_up)
    protected TextView tv_label_pick_up;
    
    /**
     * Hidden in initViews. It is shown only when the booking's cash payment point is "A", meaning
     * cash is collected at the pick-up address.
     */
    @BindView(R.id.tv_label_collect_cash_point_top)
    protected TextView tv_label_collect_cash_point_top;
    
    @BindView(R.id.layout_address)
    protected LinearLayout layout_address;
    
    /**
     * Holds one inflated row per intermediate drop-off. It is cleared and refilled on each render
     * of a booking that has two or more destinations.
     */
    @BindView(R.id.layout_address_middle)
    protected LinearLayout layout_address_middle;
    
    @BindView(R.id.layout_pick_up_address)
    protected LinearLayout layout_pick_up_address;
    
    @BindView(R.id.tv_pick_up_address)
    protected TextView tv_pick_up_address;
    
    @BindView(R.id.tv_pick_up_address_note)
    protected TextView tv_pick_up_address_note;
    
    /**
     * Both connector images are hidden when the booking has no destinations and shown otherwise,
     * since there is then nothing below the pick-up row to connect to.
     */
    @BindView(R.id.iv_addr_connector_top)
    protected ImageView iv_addr_connector_top;
    
    /**
     * Holds the final destination. Its label is set to R.string.label_b whatever the number of
     * drop-offs.
     */
    @BindView(R.id.layout_address_bottom)
    protected RelativeLayout layout_address_bottom;
    
    @BindView(R.id.layout_deliver_to_address_bottom)
    protected LinearLayout layout_deliver_to_address_bottom;
    
    @BindView(R.id.tv_addr_bottom)
    protected TextView tv_addr_bottom;
    
    @BindView(R.id.tv_label_deliver_to_bottom)
    protected TextView tv_label_deliver_to_bottom;
    
    /**
     * Hidden in initViews. It is shown when the cash payment point is "B", meaning collection at
     * the final drop-off.
     */
    @BindView(R.id.tv_label_collect_cash_point_bottom)
    protected TextView tv_label_collect_cash_point_bottom;
    
    @BindView(R.id.tv_deliver_to_address_bottom)
    protected TextView tv_deliver_to_address_bottom;
    
    @BindView(R.id.tv_deliver_to_address_note_bottom)
    protected TextView tv_deliver_to_address_note_bottom;
    /**
     * Shows a thumbnail of the first parcel image and opens all parcel images full screen when
     * tapped. It is hidden when the booking has no usable image URL.
     */
    @BindView(R.id.iv_parcel)
    protected CircleImageView iv_parcel;
    
    /**
     * Glide loads the parcel-type icon into this view only when the booking has a photo URL
     * containing "http".
     */
    @BindView(R.id.iv_parcel_type)
    protected ImageView iv_parcel_type;
    
    @BindView(R.id.iv_parcel_type_dummy)
    protected ImageView iv_parcel_type_dummy;
    
    @BindView(R.id.tv_parcel_type)
    protected TextView tv_parcel_type;
    
    @BindView(R.id.tv_parcel_size)
    protected TextView tv_parcel_size;
    
    @BindView(R.id.layout_note)
    protected LinearLayout layout_note;
    
    @BindView(R.id.tv_note)
    protected TextView tv_note;
    
    @BindView(R.id.tv_priority)
    protected TextView tv_priority;
    /**
     * The countdown digits are split across minute and second labels, each written as two digits.
     * countdownRunnable updates them and bounces them with YoYo animations.
     */
    @BindView(R.id.tv_call_customer_countdown_mins)
    protected TextView tv_call_customer_countdown_mins;
    @BindView(R.id.tv_call_customer_countdown_mins_unit)
    protected TextView tv_call_customer_countdown_mins_unit;
    @BindView(R.id.tv_call_customer_countdown_secs)
    protected TextView tv_call_customer_countdown_secs;
    @BindView(R.id.tv_call_customer_countdown_secs_unit)
    protected TextView tv_call_customer_countdown_secs_unit;
    @BindView(R.id.tv_label_call_customer_part_01)
    protected TextView tv_label_call_customer_part_01;
    @BindView(R.id.tv_label_call_customer_part_02)
    protected TextView tv_label_call_customer_part_02;
    
    /**
     * Slid in from the bottom for bookings flagged as favorite drivers while pending.
     * btn_close_priority slides it out, and it is set GONE once that animation ends.
     */
    @BindView(R.id.layout_priority)
    protected RelativeLayout layout_priority;
    @BindView(R.id.layout_parcel_detail)
    protected RelativeLayout layout_parcel_detail;
    /**
     * Tapping this opens the phone dialer for the customer's number. The result comes back through
     * onActivityResult with AppConstants.ACTION_CALL_CUSTOMER.
     */
    @BindView(R.id.layout_btn_call_customer)
    protected RelativeLayout layout_btn_call_customer;
    @BindView(R.id.layout_before_take_job)
    protected RelativeLayout layout_before_take_job;
    /**
     * Visible only for pending bookings and hidden in the assigned state, together with the
     * take-job button row.
     */
    @BindView(R.id.layout_before_take_job_padding_top)
    protected RelativeLayout layout_before_take_job_padding_top;
    
    @BindView(R.id.btn_close_priority)
    protected ImageButton btn_close_priority;
    @BindView(R.id.btn_call)
    protected ImageButton btn_call;
    
    @BindView(R.id.iv_priority)
    protected ImageView iv_priority;
    
    @BindView(R.id.iv_addr_connector_bottom)
    protected ImageView iv_addr_connector_bottom;
    
    /**
     * Posts takeJobRunnable. Its row is visible only while the booking is pending.
     */
    @BindView(R.id.btn_take_job)
    protected Button btn_take_job;
    /**
     * Opens a two-button confirmation dialog. Only the positive answer, handled in onResult, sends
     * the uncontactable request.
     */
    @BindView(R.id.btn_uncontactable)
    protected Button btn_uncontactable;
    /**
     * Sends the confirm request, but only when the booking status is "assigned".
     */
    @BindView(R.id.btn_confirmed)
    protected Button btn_confirmed;
    
    @BindView(R.id.layout_call_customer_description)
    protected LinearLayout layout_call_customer_description;
    @BindView(R.id.layout_btn_uncontactable_and_confirmed)
    protected LinearLayout layout_btn_uncontactable_and_confirmed;
    @BindView(R.id.layout_call_customer_countdown_timer)
    protected LinearLayout layout_call_customer_countdown_timer;
    
    /**
     * Set to the call label followed by the customer's name once the booking is in the assigned
     * state.
     */
    @BindView(R.id.tv_label_call)
    protected TextView tv_label_call;
    
    @BindView(R.id.layout_btn_take_job)
    protected RelativeLayout layout_btn_take_job;
    
    /**
     * A single-button dialog shared by onClick, onResponse and the destination-row clicks. onClick
     * and onResponse return early while it is showing, so they do not stack a second dialog on top
     * of it.
     */
    private static SingleButtonDialog activeDialog;
    /**
     * Recreated on every tap of the uncontactable button. Any copy still showing is dismissed
     * first.
     */
    private TwoButtonDialog uncontactableDialog;
    /**
     * Created the first time the countdown reaches zero and then reused. It is only shown again if
     * it is not already showing.
     */
    private SingleButtonDialog jobExpiredDialog;
    /**
     * The booking on screen. initViews takes it from the arguments, onResponse replaces it with
     * each server reply, and loadBookingDetails and the destination-row clicks replace it with the
     * stored copy. Because it is static, every runnable and every instance reads the same object.
     */
    private static Booking booking;
    /**
     * Set to the host activity in onCreateView. It is cast to MainActivity for navigation and
     * drawer calls, so the fragment has to live inside MainActivity.
     */
    private static Context hostContext;
    /**
     * Set to this fragment in initViews and handed to every dialog, so their button presses arrive
     * in onResult.
     */
    private static ResultCallback resultCallback;
    
    /**
     * Recreated in initViews on every resume and used for all stored-booking reads, writes and
     * clears.
     */
    private BookingRepository bookingRepository;
    /**
     * Collects every Rx subscription made here. clear() in onDestroy disposes them, so repository
     * results that arrive after destruction are not delivered to the view code.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    
    private View rootView;
    
    /**
     * Replaced in initViews by the system inflater from hostContext. It inflates the intermediate
     * address rows.
     */
    private LayoutInflater layoutInflater;
    
    private ResponseCallback responseCallback;
    
    /**
     * mainHandler queues the network runnables, countdownHandler drives the confirm countdown, and
     * timeHandler drives the posted-time label. All three are created in initViews on the main
     * thread, so their runnables run there.
     */
    private Handler mainHandler;
    private Handler countdownHandler;
    private Handler timeHandler;

    private DriverPrefs driverPrefs;

    /**
     * Read from the "from_screen" argument. It is passed on unchanged when this screen is replaced
     * by the after-confirmed detail fragment.
     */
    private int fromScreen = 0;
    
    /**
     * Seconds left in the confirm countdown. It is loaded from getTime_left_to_confirm, goes down
     * by one when each seconds bounce animation ends, and is set to zero when the driver returns
     * from the dialer.
     */
    private long secondsLeft = 0l;
    
    /**
     * Saves the booking, mapped to an entity with the driver's token, on the io scheduler and
     * handles the result on the main thread. Rendering then always happens through
     * loadBookingDetails, which reads the booking back from the repository.
     */
    private void cacheBooking(Booking booking) {
        disposables.add(
        bookingRepository.saveBooking(BookingMapper.toEntity(booking, driverPrefs.getDriverInfo().getDriver_token()))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            () -> {
                // A successful save means the repository now holds the reply's booking, which
                // loadBookingDetails reads and renders.
                loadBookingDetails();
            },
            error -> {
                // The screen is still rendered when the save fails. loadBookingDetails then shows
                // whatever the repository held before, or nothing if it has no copy.
                Timber.d("Error: " + error.getLocalizedMessage());
                loadBookingDetails();
            })
        );
    }

    /**
     * Tears down everything that could call back into the destroyed fragment: pending repository
     * subscriptions and both repeating Handler loops. The null checks cover the case where
     * initViews never ran because rootView was not set.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        disposables.clear();
        if (countdownHandler != null) {
            countdownHandler.removeCallbacks(countdownRunnable);
        }

        if (timeHandler != null) {
            timeHandler.removeCallbacks(postedTimeRunnable);
        }
    }

    /**
     * Runs on every return to the foreground. It resets the menu flags, records the analytics
     * screen and rebuilds the whole screen through initViews, which fetches the booking from the
     * server again.
     */
    @Override
    public void onResume() {
        super.onResume();
        // These are global flags in AppConstants. invalidateOptionsMenu asks the activity to
        // recreate its options menu, so the new values are read when the menu is next prepared.
        AppConstants.SHOW_LOGOUT_MENU = false;
        AppConstants.SHOW_REST_MENU = false;
        
        getActivity().invalidateOptionsMenu();
        
        AppUtils.initAnalytics(getActivity(), hostContext.getString(R.string.ga_screen_job_detail));
        
        // initViews needs the bound views, so it only runs after onCreateView has inflated and
        // bound rootView. Each resume re-reads the arguments and re-attaches the listeners.
        if (this.rootView != null) {
            initViews();
        }
        
    }
    /**
     * Removes the countdown and time callbacks so neither loop ticks while the screen is paused.
     * The next resume restarts them through initViews, fetchRunnable and loadBookingDetails.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (countdownHandler != null) {
            countdownHandler.removeCallbacks(countdownRunnable);
        }

        if (timeHandler != null) {
            timeHandler.removeCallbacks(postedTimeRunnable);
        }
    }

    /**
     * Prepares the host window and action bar before inflating. It hides the soft keyboard, stores
     * the activity as hostContext, sets the jobs title, unlocks the drawer, then inflates the
     * layout and binds the views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        
        getActivity().getWindow().setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
        // Has to be set before the next statement, because setupActionBar's title comes from
        // hostContext.getString.
        hostContext = getActivity();
        
        AppUtils.setupActionBar(getActivity(), hostContext.getString(R.string.title_jobs), true, true, false, null);
        ((MainActivity) hostContext).setDrawerLocked(false);
        
        layoutInflater = inflater;
        rootView = inflater.inflate(R.layout.fragment_job_detail, container, false);
        // Binding has to follow inflation, because ButterKnife looks up each @BindView id inside
        // rootView.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Handles the return from the dialer started by the call-customer button. The request code
     * alone decides the branch; resultCode is only logged, since the dial intent is started for a
     * result regardless of what the driver did in the dialer.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Timber.d("requestCode: " + requestCode);
        Timber.d("resultCode: " + resultCode);
        Timber.d("resultCode RESULT_OK: " + Activity.RESULT_OK);
        Timber.d("resultCode RESULT_CANCELED: " + Activity.RESULT_CANCELED);
        Timber.d("resultCode RESULT_FIRST_USER: " + Activity.RESULT_FIRST_USER);
        Timber.d("requestCode Constants.ACTION_CALL_CUSTOMER_TO_CONFIRM_JOB: " + AppConstants.ACTION_CALL_CUSTOMER);
        
        // Runs only for the dialer request code. Other request codes reach this fragment only
        // through super.
        if (requestCode == AppConstants.ACTION_CALL_CUSTOMER) {
            // An empty called time means no call has been recorded for this booking yet. Only then
            // is the call reported to the server and the countdown display reset.
            if (booking.getCalled_time().equalsIgnoreCase("")) {
                // Posted rather than run inline, so the REQUEST_CALL_CUSTOMER request is sent on
                // the next pass of the main looper.
                mainHandler.post(callRunnable);
                btn_uncontactable.setVisibility(View.VISIBLE);
                btn_confirmed.setVisibility(View.VISIBLE);
                
                // Zeroing secondsLeft makes the countdown read 0 / 60 = 0 minutes and 0 % 60 = 0
                // seconds, shown as "00" and "00".
                secondsLeft = 0l;
                long mins = secondsLeft / 60;
                long secs = secondsLeft % 60;
                tv_call_customer_countdown_mins.setText(String.format("%02d", mins));
                tv_call_customer_countdown_secs.setText(String.format("%02d", secs));
            }
        }
    }

    /**
     * Builds the screen state from scratch on each resume. Preferences, the repository and the
     * three Handlers are created first, because the runnables posted later need them. The
     * arguments must be present and hold "from_screen" and a serialized "booking"; fetchRunnable
     * reads that booking's id.
     */
    private void initViews() {
        // The preferences object is created once and then reused across resumes, unlike the
        // repository and Handlers below.
        if (driverPrefs == null) {
            driverPrefs = new DriverPrefs(getActivity());
        }
        bookingRepository = new BookingRepository(hostContext);
        // New Handlers are made on every call. onPause has already removed the old ones' countdown
        // and time callbacks before the fragment resumes.
        mainHandler = new Handler();
        countdownHandler = new Handler();
        timeHandler = new Handler();

        // Bundle.getInt returns 0 when "from_screen" is missing. That value is then forwarded
        // unchanged to the after-confirmed screen.
        fromScreen = getArguments()
                .getInt("from_screen");

        // The argument booking only supplies the id and code until the server reply arrives.
        // onResponse then replaces it with the full booking from the reply.
        booking = (Booking) getArguments()
                .getSerializable("booking");

        // The action bar title becomes the booking code. Without a booking it keeps the jobs title
        // set in onCreateView.
        if (booking != null) {
            AppUtils.setupActionBar(getActivity(),
                    booking.getCode(),
                    true,
                    true,
                    false,
                    null);
        }

        // Both callbacks point at this instance, so network replies and dialog results are handled
        // by the fragment currently on screen.
        responseCallback = this;
        resultCallback = this;
        // Overwrites the inflater that onCreateView stored with the system inflater of the host
        // activity. The intermediate address rows are inflated with it.
        layoutInflater = (LayoutInflater) hostContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        tv_job_has_been_assigned_to_you.setTypeface(AppUtils.getRobotoRegular(hostContext));
        tv_assigned_express_job.setTypeface(AppUtils.getRobotoRegular(hostContext));
        tv_assigned_standard_job.setTypeface(AppUtils.getRobotoRegular(hostContext));
        tv_label_call_customer_part_01.setTypeface(AppUtils.getRobotoLightTypeface(hostContext));
        tv_call_customer_countdown_mins.setTypeface(AppUtils.getRobotoMedium(hostContext));
        tv_call_customer_countdown_mins_unit.setTypeface(AppUtils.getRobotoMedium(hostContext));
        tv_call_customer_countdown_secs.setTypeface(AppUtils.getRobotoMedium(hostContext));
        tv_call_customer_countdown_secs_unit.setTypeface(AppUtils.getRobotoMedium(hostContext));
        tv_label_call_customer_part_02.setTypeface(AppUtils.getRobotoLightTypeface(hostContext));
        tv_label_call.setTypeface(AppUtils.getRobotoRegular(hostContext));

        tv_job_type.setTypeface(AppUtils.getRobotoRegular(getActivity()));
        tv_job_date_time.setTypeface(AppUtils.getRobotoLightTypeface(getActivity()));

        tv_express_job.setTypeface(AppUtils.getRobotoRegular(getActivity()));
        tv_standard_job.setTypeface(AppUtils.getRobotoRegular(getActivity()));

        tv_amount.setTypeface(AppUtils.getRobotoRegular(getActivity()));
        tv_payment_type.setTypeface(AppUtils.getRobotoLightTypeface(getActivity()));

        tv_addr_top.setTypeface(AppUtils.getRobotoMedium(hostContext));
        tv_label_pick_up.setTypeface(AppUtils.getRobotoRegular(hostContext));
        tv_label_collect_cash_point_top.setTypeface(AppUtils.getRobotoRegular(hostContext));
        // Both cash-collection labels start hidden. loadBookingDetails shows at most the matching
        // ones for the booking's cash payment point.
        tv_label_collect_cash_point_top.setVisibility(View.GONE);
        tv_pick_up_address.setTypeface(AppUtils.getRobotoLightTypeface(hostContext));
        tv_pick_up_address_note.setTypeface(AppUtils.getRobotoLightTypeface(hostContext));
        
        tv_addr_bottom.setTypeface(AppUtils.getRobotoMedium(hostContext));
        tv_label_deliver_to_bottom.setTypeface(AppUtils.getRobotoRegular(hostContext));
        tv_label_collect_cash_point_bottom.setTypeface(AppUtils.getRobotoRegular(hostContext));
        tv_label_collect_cash_point_bottom.setVisibility(View.GONE);
        tv_deliver_to_address_bottom.setTypeface(AppUtils.getRobotoLightTypeface(hostContext));
        tv_deliver_to_address_note_bottom.setTypeface(AppUtils.getRobotoLightTypeface(hostContext));
        
        tv_parcel_type.setTypeface(AppUtils.getRobotoMedium(hostContext));
        tv_parcel_size.setTypeface(AppUtils.getRobotoLightTypeface(hostContext));
        tv_note.setTypeface(AppUtils.getRobotoLightTypeface(hostContext));

        tv_priority.setTypeface(AppUtils.getRobotoLightTypeface(hostContext));

        btn_take_job.setTypeface(AppUtils.getRobotoRegular(hostContext));

        btn_uncontactable.setTypeface(AppUtils.getRobotoRegular(hostContext));
        btn_confirmed.setTypeface(AppUtils.getRobotoRegular(hostContext));

        // Every click goes to onClick, which first checks for an expired booking and then
        // dispatches by comparing the view against these fields.
        tv_pick_up_address.setOnClickListener(this);
        tv_deliver_to_address_bottom.setOnClickListener(this);
        layout_btn_call_customer.setOnClickListener(this);
        btn_take_job.setOnClickListener(this);
        iv_parcel.setOnClickListener(this);
        btn_close_priority.setOnClickListener(this);

        btn_uncontactable.setOnClickListener(this);
        btn_confirmed.setOnClickListener(this);

        // Posting the fetch last means every listener and field is set before the reply can reach
        // onResponse.
        mainHandler.post(fetchRunnable);
    }

    /**
     * Requests the booking details by driver token and booking id under REQUEST_BOOKING_DETAIL.
     * The reply arrives in onResponse, which stores it and triggers the render.
     */
    private Runnable fetchRunnable = new Runnable() {
        public void run() {
            ApiRequests.sendStringPair(hostContext,
                    AppConstants.REQUEST_BOOKING_DETAIL,
                    responseCallback,
                    driverPrefs.getDriverInfo().getDriver_token(),
                    booking.getBooking_id(),
                    true);
        }
    };
    
    /**
     * Asks the server to assign this booking to the driver. The request carries the driver token
     * and booking id, and the reply is handled under REQUEST_TAKE_JOB in onResponse.
     */
    private Runnable takeJobRunnable = new Runnable() {
        public void run() {
            JobGeneralRequest request = new JobGeneralRequest(driverPrefs.getDriverInfo().getDriver_token(),
                    booking.getBooking_id());
            
            ApiRequests.sendJobGeneral(hostContext,
                    AppConstants.REQUEST_TAKE_JOB,
                    responseCallback,
                    request,
                    true);
        }
    };
    
    /**
     * Runs once a second while the countdown is positive. It splits secondsLeft into minutes and
     * seconds and bounces the seconds label. For example, 125 seconds gives mins 2 and secs 5,
     * shown as "02" and "05".
     */
    private Runnable countdownRunnable = new Runnable() {
        public void run() {
            // secondsLeft is read here, but it is only lowered at the end of the bounce animation.
            // The display and the decrement both follow the same one-second period.
            if (secondsLeft > 0) {
                long mins = secondsLeft / 60;
                long secs = secondsLeft % 60;
                
                // The seconds text is set when the animation starts, and the counter is
                // decremented only when the 1000 ms bounce ends.
                YoYo.with(Techniques.Bounce)
                    .duration(1000)
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            tv_call_customer_countdown_secs.setText(String.format("%02d", secs));
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            secondsLeft--;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {}

                        @Override
                        public void onAnimationRepeat(Animator animation) {}
                    })
                    .playOn(tv_call_customer_countdown_secs);
                
                // secs is always between 0 and 59, so this matches only 59, the tick right after a
                // minute boundary. For example, 119 seconds gives 1 minute 59 seconds, and the
                // minute label bounces to "01"; on other ticks it is just rewritten.
                if (secs >= 59) {
                    YoYo.with(Techniques.Bounce)
                        .duration(1000)
                        .withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                tv_call_customer_countdown_mins.setText(String.format("%02d", mins));
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {}

                            @Override
                            public void onAnimationRepeat(Animator animation) {}
                        })
                        .playOn(tv_call_customer_countdown_mins);
                } else {
                    tv_call_customer_countdown_mins.setText(String.format("%02d", mins));
                }
                
                // Schedules the next tick one second later. It lines up with the end of the
                // bounce, when secondsLeft has just been lowered.
                countdownHandler.postDelayed(this, 1000);
            } else if (secondsLeft == 0) {
                if (countdownHandler != null) {
                    countdownHandler.removeCallbacks(this);
                }

                btn_uncontactable.setVisibility(View.VISIBLE);
                btn_confirmed.setVisibility(View.VISIBLE);

                // Refreshing the booking lets the server-side status decide what
                // loadBookingDetails shows if the fragment is still on screen.
                if (mainHandler != null) {
                    mainHandler.post(fetchRunnable);
                }

                // The dialog text joins the general job-expired message and the
                // customer-not-called message with a single space.
                String message = hostContext.getString(R.string.text_description_job_expired) + " " +
                        hostContext.getString(R.string.text_description_job_expired_customer_not_called);
                if (jobExpiredDialog == null) {
                    jobExpiredDialog = new SingleButtonDialog(hostContext,
                            "",
                            message,
                            hostContext.getString(R.string.btn_ok),
                            AppConstants.DIALOG_CONFIRM_TIME_EXPIRED,
                            resultCallback);
                }
                // Showing only when not already visible keeps repeated zero ticks from stacking
                // the same dialog.
                if (!jobExpiredDialog.isShowing()) {
                    jobExpiredDialog.show();
                }
                
                ((MainActivity) hostContext).popToFragment(hostContext.getString(R.string.side_nav_jobs));
            } else if (countdownHandler != null) {
                countdownHandler.removeCallbacks(this);
            }
        }
    };
    
    /**
     * Tells the server the customer could not be reached. onResult posts it only after the driver
     * answers yes in the uncontactable dialog, and the reply is handled under
     * REQUEST_UNCONTACTABLE.
     */
    private Runnable uncontactableRunnable = new Runnable() {
        public void run() {
            JobGeneralRequest request = new JobGeneralRequest(driverPrefs.getDriverInfo().getDriver_token(),
                    booking.getBooking_id());

            ApiRequests.sendJobGeneralDefault(hostContext,
                    AppConstants.REQUEST_UNCONTACTABLE,
                    responseCallback,
                    request,
                    true);
        }
    };
    
    /**
     * Sends the driver's confirmation of the job after the customer call. onClick posts it only
     * for an "assigned" booking, and the reply is handled under REQUEST_CONFIRM_JOB.
     */
    private Runnable confirmRunnable = new Runnable() {
        public void run() {
            JobGeneralRequest request = new JobGeneralRequest(driverPrefs.getDriverInfo().getDriver_token(),
                    booking.getBooking_id());

            ApiRequests.sendJobGeneralSecondary(hostContext,
                    AppConstants.REQUEST_CONFIRM_JOB,
                    responseCallback,
                    request,
                    true);
        }
    };

    /**
     * Reports that the driver called the customer. onActivityResult posts it after the dialer
     * returns, but only while no call time is recorded for the booking.
     */
    private Runnable callRunnable = new Runnable() {
        public void run() {
            JobGeneralRequest request = new JobGeneralRequest(driverPrefs.getDriverInfo().getDriver_token(),
                    booking.getBooking_id());

            ApiRequests.sendJobGeneralTertiary(hostContext,
                    AppConstants.REQUEST_CALL_CUSTOMER,
                    responseCallback,
                    request,
                    true);
        }
    };

    /**
     * Writes "posted … ago" from the gap between now and the booking date, then reschedules
     * itself. The delay field keeps its value between runs: 1 second while the gap is under a
     * minute, 60 seconds once minutes or more are shown.
     */
    private Runnable postedTimeRunnable = new Runnable() {
        int delayMillis = 1000;

        @Override
        public void run() {
            // Removing any queued copy of itself first means extra posts, such as one from each
            // render, leave a single loop running rather than several.
            if (timeHandler != null) {
                timeHandler.removeCallbacks(this);
            }
            try {
                // DATE_FORMAT.parse throws on a date it cannot read. The catch below then leaves
                // the label unchanged, and the loop still reschedules.
                Date bookingDate = AppConstants.DATE_FORMAT.parse(booking.getDate());
                Calendar bookingCalendar = Calendar.getInstance();
                bookingCalendar.setTime(bookingDate);

                Calendar nowCalendar = Calendar.getInstance();

                Timber.d("booking.getDate(): " + booking.getDate());
                Timber.d("nowCalendar.getTime(): " + AppConstants.DATE_FORMAT.format(nowCalendar.getTime()));

                // Calendar.after is false when both times are equal. A booking dated now or in the
                // future shows "POSTED ON" with its raw date string instead.
                if (nowCalendar.after(bookingCalendar)) {
                    long timeDifferenceMillis = nowCalendar.getTime().getTime() -  bookingCalendar.getTime().getTime();
                    // Gaps over one day, 86,400,000 ms, show days, hours and minutes. For example,
                    // 90,061,000 ms leaves 3,661,000 ms after one day, which is 1 hour and 61,000
                    // ms, or 1 minute: "1 day 1 hour 1 min".
                    if (timeDifferenceMillis > 86400000) {
                        //Days + hr
                        long days = timeDifferenceMillis / 86400000;
                        long hours = (timeDifferenceMillis % 86400000) / 3600000;
                        long mins = ((timeDifferenceMillis % 86400000) % 3600000) / 60000;

                        // Only values above 1 take the plural, so zero reads as "0 hour" or "0
                        // min", the same as 1.
                        String daysToDisplay = days > 1 ? days + " days ": days + " day ";
                        String hoursToDisplay = hours > 1 ? hours + " hours ": hours + " hour ";
                        String minsToDisplay = mins > 1 ? mins + " mins ": mins + " min ";

                        tv_job_date_time.setText(hostContext.getString(R.string.text_posted) + " " +
                                daysToDisplay + hoursToDisplay + minsToDisplay + hostContext.getString(R.string.text_ago));

                        delayMillis = 60000;
                    } else if (timeDifferenceMillis > 3600000) {
                        //1 hr + mins
                        long hours = timeDifferenceMillis / 3600000;
                        long mins = (timeDifferenceMillis % 3600000) / 60000;

                        String hoursToDisplay = hours > 1 ? hours + " hours ": hours + " hour ";
                        String minsToDisplay = mins > 1 ? mins + " mins ": mins + " min ";

                        tv_job_date_time.setText(hostContext.getString(R.string.text_posted) + " " +
                                hoursToDisplay + minsToDisplay + hostContext.getString(R.string.text_ago));

                        delayMillis = 60000;
                    } else if (timeDifferenceMillis <= 60000) {
                        //secs
                        if (timeDifferenceMillis > 1000) {
                            long secs = timeDifferenceMillis / 1000;

                            String secsToDisplay = secs > 1 ? secs + " secs ": secs + " sec ";
                            tv_job_date_time.setText(hostContext.getString(R.string.text_posted) + " " +
                                    secsToDisplay + hostContext.getString(R.string.text_ago));

                            delayMillis = 1000;
                        }
                    } else {
                        //mins
                        long mins = timeDifferenceMillis / 60000;
                        String minsToDisplay = mins > 1 ? mins + " mins ": mins + " min ";
                        tv_job_date_time.setText(hostContext.getString(R.string.text_posted) + " " +
                                minsToDisplay + hostContext.getString(R.string.text_ago));

                        delayMillis = 60000;
                    }
                } else {
                    tv_job_date_time.setText("POSTED ON " + booking.getDate());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Rescheduling happens on every run, including after an exception, so the label keeps
            // refreshing until onPause or onDestroy removes the callback.
            timeHandler.postDelayed(this, delayMillis);
        }
    };

    /**
     * Every tap first checks whether the booking has expired. If so, it shows the expired dialog
     * once, and confirming that dialog clears the stored booking and leaves the screen. Otherwise
     * the keyboard is hidden and the tapped view decides the action.
     */
    @Override
    public void onClick(View v) {
        Timber.d("booking status: " + booking.getStatus());
        if (booking.getStatus().equalsIgnoreCase("expired")) {
            // An expired dialog already on screen swallows further taps, so repeated taps do not
            // open more dialogs.
            if (activeDialog != null && activeDialog.isShowing()) {
                return;
            }
            
            activeDialog = new SingleButtonDialog(getActivity(),
                    "",
                    hostContext.getString(R.string.text_description_job_expired),
                    hostContext.getString(R.string.btn_ok),
                    AppConstants.DIALOG_JOB_EXPIRED,
                    resultCallback);
            
            activeDialog.show();
            return;
        }

        AppUtils.hideKeyboard((AppCompatActivity) getActivity());

        // The pick-up address opens the full map on the pick-up screen with destination index 0.
        if (v == tv_pick_up_address) {
            if (booking == null) {
                return;
            }

            Bundle args = new Bundle();
            args.putInt("screen_id", AppConstants.SCREEN_FULL_MAP_PICKUP);
            args.putSerializable("selected_booking", booking);
            args.putInt("dest_address_index", 0);

            ((MainActivity) hostContext).openFragment(hostContext.getString(R.string.fragment_full_map), args, true);
        } else if (v == tv_deliver_to_address_bottom) {
            if (booking == null) {
                return;
            }

            Bundle args = new Bundle();
            args.putInt("screen_id", AppConstants.SCREEN_FULL_MAP_DESTINATION);
            args.putSerializable("selected_booking", booking);
            args.putInt("dest_address_index", booking.getDestination_list().size() - 1);

            ((MainActivity) hostContext).openFragment(hostContext.getString(R.string.fragment_full_map), args, true);
        } else if (v == btn_take_job) {
            // The take-job request is posted to the main looper. Its reply goes through onResponse
            // like the others.
            mainHandler.post(takeJobRunnable);
        } else if (v == iv_parcel) {
            // The cast requires the stored image list to be Serializable. onResponse replaces a
            // null list with an ArrayList, which is.
            Intent intent = new Intent(hostContext, ImageFullScreenActivity.class);
            intent.putExtra("parcel_images", (Serializable) booking.getParcel_image_list());
            startActivity(intent);
        } else if (v == btn_close_priority) {
            // Slides the priority banner out and sets it GONE only when the animation ends, so it
            // stays visible while it moves. A hidden banner ignores the tap.
            if (layout_priority.getVisibility() == View.VISIBLE) {
                YoYo.with(Techniques.SlideOutDown)
                        .duration(1000)
                        .withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                layout_priority.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        })
                        .playOn(layout_priority);
            }
        } else if (v == layout_btn_call_customer) {
            // Numbers shorter than 8 characters are ignored. ACTION_DIAL opens the dialer with the
            // number filled in but does not place the call, and the return is handled in
            // onActivityResult.
            Timber.d("mobile number: " + booking.getCustomer_info().getCustomer_mobile());
            if (booking.getCustomer_info().getCustomer_mobile().length() >= 8) {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + booking.getCustomer_info().getCustomer_mobile()));
                startActivityForResult(callIntent, AppConstants.ACTION_CALL_CUSTOMER);
            }
        } else if (v == btn_uncontactable) {
            // Any uncontactable dialog still showing is dismissed before the new one is built, so
            // only the latest one is on screen.
            if (uncontactableDialog != null && uncontactableDialog.isShowing()) {
                uncontactableDialog.dismiss();
            }
            uncontactableDialog = new TwoButtonDialog(hostContext,
                    "JOB ID. " + booking.getBooking_id(),
                    hostContext.getString(R.string.alert_message_customer_uncontactable_confirmation),
                    hostContext.getString(R.string.btn_cancel),
                    hostContext.getString(R.string.btn_ok),
                    AppConstants.DIALOG_UNCONTACTABLE,
                    resultCallback);
            uncontactableDialog.show();
        } else if (v == btn_confirmed) {
            // The confirm request is sent only for a booking whose status is "assigned", compared
            // without regard to case.
            if (booking.getStatus().equalsIgnoreCase("assigned")) {
                mainHandler.post(confirmRunnable);
            }
        }
    }

    /**
     * Handles replies to all five booking requests in the same way. A null or empty reply is
     * ignored, and the JSON is parsed into BookingDetailsEntity. Error code 0 stores the returned
     * booking, which also renders it. Code 408 moves to the suspended-account screen, and other
     * codes show a dialog that leads out of the screen. Any parse or runtime error is only
     * printed.
     */
    @Override
    public void onResponse(String result, int requestCode, int statusCode) {
        if (requestCode == AppConstants.REQUEST_BOOKING_DETAIL) {
            if(result != null && !result.equalsIgnoreCase("")) {
                try {
                    // Gson builds the entity from the raw reply. A reply that is not valid JSON
                    // throws and lands in the catch below.
                    BookingDetailsEntity responseData = new GsonBuilder().create().fromJson(result, BookingDetailsEntity.class);
                    int errorCode = responseData.getErrorCode();
                    String message = responseData.getMessage();

                    if(errorCode == 0 && responseData != null) {
                        // On success the driver's stored credit total is refreshed from the reply.
                        // A reply without credit sets it to 0.0.
                        Credit credit = driverPrefs.getDriverInfo().getCredit();
                        if (responseData.getCredit() != null) {
                            credit.setTotal_amount(responseData.getCredit().getTotal_amount());
                        } else {
                            credit.setTotal_amount(0.0);
                        }
                        driverPrefs.getDriverInfo().setCredit(credit);

                        String bookingId = responseData.getBooking_info().getBooking_id();

                        // Looks up the stored copy on the io scheduler and handles the result on
                        // the main thread. The reply's booking then becomes the current booking on
                        // both the success and error paths.
                        disposables.add(bookingRepository.getBooking(bookingId, driverPrefs.getDriverInfo().getDriver_token())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        existingBooking -> {
                                            booking = existingBooking;
                                            if (booking == null) {
                                                booking = new Booking();
                                            }
                                            booking = responseData.getBooking_info();

                                            // Null lists are replaced with empty ArrayLists, so
                                            // loadBookingDetails and the click handlers can call
                                            // size() and get() on them.
                                            if (booking.getAdditional_fee() == null) {
                                                booking.setAdditional_fee(new ArrayList<>());
                                            }
                                            if (booking.getParcel_image_list() == null) {
                                                booking.setParcel_image_list(new ArrayList<>());
                                            }
                                            if (booking.getDestination_list() == null) {
                                                booking.setDestination_list(new ArrayList<>());
                                            }

                                            // Saves the reply's booking. cacheBooking then calls
                                            // loadBookingDetails, which renders it.
                                            cacheBooking(booking);
                                        },
                                        error -> {
                                            // If the stored lookup fails, the reply's booking is
                                            // still used, defaulted and saved in the same way.
                                            booking = new Booking();
                                            booking = responseData.getBooking_info();

                                            if (booking.getAdditional_fee() == null) {
                                                booking.setAdditional_fee(new ArrayList<>());
                                            }
                                            if (booking.getParcel_image_list() == null) {
                                                booking.setParcel_image_list(new ArrayList<>());
                                            }
                                            if (booking.getDestination_list() == null) {
                                                booking.setDestination_list(new ArrayList<>());
                                            }

                                            cacheBooking(booking);
                                        }
                                ));
                    }else if(errorCode == 408){ //SUSPENDED
                        if (!driverPrefs.isAccountSuspended()) {
                            Intent suspendedIntent = new Intent(getActivity(), AccountSuspendedActivity.class);
                            startActivity(suspendedIntent);
                            getActivity().finish();
                            driverPrefs.setAccountSuspended(true);
                        }
                    } else if (errorCode == 400) {
                        if (message.indexOf("available") != -1) {
                            message = hostContext.getString(R.string.text_description_job_expired);
                        }
                        if (activeDialog != null && activeDialog.isShowing()) {
                            return;
                        }
                        // DIALOG_JOB_EXPIRED makes onResult clear the stored booking and pop the
                        // back stack when the dialog is answered.
                        activeDialog = new SingleButtonDialog(getActivity(),
                                "",
                                message,
                                hostContext.getString(R.string.btn_ok),
                                AppConstants.DIALOG_JOB_EXPIRED,
                                resultCallback);
                        activeDialog.show();
                    } else {
                        Timber.d("Expired booking: " + errorCode);
                        if (activeDialog != null && activeDialog.isShowing()) {
                            return;
                        }
                        
                        activeDialog = new SingleButtonDialog(getActivity(), 
                            hostContext.getString(R.string.dialog_title_error), 
                            message,
                            hostContext.getString(R.string.btn_ok),
                            AppConstants.DIALOG_JOB_EXPIRED,
                            resultCallback);
                        activeDialog.show();
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        } else if (requestCode == AppConstants.REQUEST_TAKE_JOB) {
            if(result != null && !result.equalsIgnoreCase("")) {
                try {
                    BookingDetailsEntity responseData = new GsonBuilder().create().fromJson(result, BookingDetailsEntity.class);
                    int errorCode = responseData.getErrorCode();
                    String message = responseData.getMessage();

                    // A successful take stores the returned booking. When the render finds it
                    // assigned, the screen switches to the call-customer state.
                    if (errorCode == 0 && responseData != null) {
                        String bookingId = responseData.getBooking_info().getBooking_id();

                        disposables.add(bookingRepository.getBooking(bookingId, driverPrefs.getDriverInfo().getDriver_token())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        existingBooking -> {
                                            booking = existingBooking;
                                            if (booking == null) {
                                                booking = new Booking();
                                            }
                                            booking = responseData.getBooking_info();

                                            if (booking.getAdditional_fee() == null) {
                                                booking.setAdditional_fee(new ArrayList<>());
                                            }
                                            if (booking.getParcel_image_list() == null) {
                                                booking.setParcel_image_list(new ArrayList<>());
                                            }
                                            if (booking.getDestination_list() == null) {
                                                booking.setDestination_list(new ArrayList<>());
                                            }

                                            cacheBooking(booking);
                                        },
                                        error -> {
                                            Timber.d("Error: " + error.getLocalizedMessage());

                                            booking = new Booking();
                                            booking = responseData.getBooking_info();

                                            if (booking.getAdditional_fee() == null) {
                                                booking.setAdditional_fee(new ArrayList<>());
                                            }
                                            if (booking.getParcel_image_list() == null) {
                                                booking.setParcel_image_list(new ArrayList<>());
                                            }
                                            if (booking.getDestination_list() == null) {
                                                booking.setDestination_list(new ArrayList<>());
                                            }

                                            cacheBooking(booking);
                                        }
                                ));
                    } else if (errorCode == 408) { //SUSPENDED
                        if (!driverPrefs.isAccountSuspended()) {
                            Intent suspendedIntent = new Intent(getActivity(), AccountSuspendedActivity.class);
                            startActivity(suspendedIntent);
                            getActivity().finish();
                            driverPrefs.setAccountSuspended(true);
                        }
                    } else {
                        if (message.indexOf("available") != -1) {
                            message = hostContext.getString(R.string.text_description_job_expired);
                        }
                        if (activeDialog != null && activeDialog.isShowing()) {
                            return;
                        }
                        activeDialog = new SingleButtonDialog(getActivity(),
                                "",
                                message,
                                hostContext.getString(R.string.btn_ok),
                                AppConstants.DIALOG_JOB_EXPIRED,
                                resultCallback);
                        activeDialog.show();
                    }
                }catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else if (requestCode == AppConstants.REQUEST_UNCONTACTABLE) {
            if (result != null && !result.equalsIgnoreCase("")) {
                try {
                    BookingDetailsEntity responseData = new GsonBuilder().create().fromJson(result, BookingDetailsEntity.class);
                    int errorCode = responseData.getErrorCode();
                    String message = responseData.getMessage();

                    if(errorCode == 0 && responseData != null) {
                        String bookingId = responseData.getBooking_info().getBooking_id();

                        disposables.add(bookingRepository.getBooking(bookingId, driverPrefs.getDriverInfo().getDriver_token())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        existingBooking -> {
                                            booking = existingBooking;
                                            if (booking == null) {
                                                booking = new Booking();
                                            }
                                            booking = responseData.getBooking_info();

                                            if (booking.getAdditional_fee() == null) {
                                                booking.setAdditional_fee(new ArrayList<>());
                                            }
                                            if (booking.getParcel_image_list() == null) {
                                                booking.setParcel_image_list(new ArrayList<>());
                                            }
                                            if (booking.getDestination_list() == null) {
                                                booking.setDestination_list(new ArrayList<>());
                                            }

                                            cacheBooking(booking);
                                        },
                                        error -> {
                                            Timber.d("Error: " + error.getLocalizedMessage());

                                            booking = new Booking();
                                            booking = responseData.getBooking_info();

                                            if (booking.getAdditional_fee() == null) {
                                                booking.setAdditional_fee(new ArrayList<>());
                                            }
                                            if (booking.getParcel_image_list() == null) {
                                                booking.setParcel_image_list(new ArrayList<>());
                                            }
                                            if (booking.getDestination_list() == null) {
                                                booking.setDestination_list(new ArrayList<>());
                                            }

                                            cacheBooking(booking);
                                        }
                                ));
                    } else if (errorCode == 408) { //SUSPENDED
                        if (!driverPrefs.isAccountSuspended()) {
                            Intent suspendedIntent = new Intent(getActivity(), AccountSuspendedActivity.class);
                            startActivity(suspendedIntent);
                            getActivity().finish();
                            driverPrefs.setAccountSuspended(true);
                        }
                    } else {
                        // Errors here show the server message unchanged, with no title and no
                        // "available" substitution.
                        if (activeDialog != null && activeDialog.isShowing()) {
                            return;
                        }
                        activeDialog = new SingleButtonDialog(getActivity(),
                                "",
                                message,
                                hostContext.getString(R.string.btn_ok),
                                AppConstants.DIALOG_JOB_EXPIRED,
                                resultCallback);
                        activeDialog.show();
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        } else if (requestCode == AppConstants.REQUEST_CONFIRM_JOB) {
            if(result != null && !result.equalsIgnoreCase("")) {
                try {
                    BookingDetailsEntity responseData = new GsonBuilder().create().fromJson(result, BookingDetailsEntity.class);
                    int errorCode = responseData.getErrorCode();
                    String message = responseData.getMessage();

                    if (errorCode == 0 && responseData != null) {
                        String bookingId = responseData.getBooking_info().getBooking_id();

                        disposables.add(bookingRepository.getBooking(bookingId, driverPrefs.getDriverInfo().getDriver_token())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        existingBooking -> {
                                            booking = existingBooking;
                                            if (booking == null) {
                                                booking = new Booking();
                                            }
                                            booking = responseData.getBooking_info();

                                            if (booking.getAdditional_fee() == null) {
                                                booking.setAdditional_fee(new ArrayList<>());
                                            }
                                            if (booking.getParcel_image_list() == null) {
                                                booking.setParcel_image_list(new ArrayList<>());
                                            }
                                            if (booking.getDestination_list() == null) {
                                                booking.setDestination_list(new ArrayList<>());
                                            }

                                            cacheBooking(booking);
                                        },
                                        error -> {
                                            Timber.d("Error: " + error.getLocalizedMessage());

                                            booking = new Booking();
                                            booking = responseData.getBooking_info();

                                            if (booking.getAdditional_fee() == null) {
                                                booking.setAdditional_fee(new ArrayList<>());
                                            }
                                            if (booking.getParcel_image_list() == null) {
                                                booking.setParcel_image_list(new ArrayList<>());
                                            }
                                            if (booking.getDestination_list() == null) {
                                                booking.setDestination_list(new ArrayList<>());
                                            }

                                            cacheBooking(booking);
                                        }
                                ));
                    } else if (errorCode == 408) { //SUSPENDED
                        if (!driverPrefs.isAccountSuspended()) {
                            Intent suspendedIntent = new Intent(getActivity(), AccountSuspendedActivity.class);
                            startActivity(suspendedIntent);
                            getActivity().finish();
                            driverPrefs.setAccountSuspended(true);
                        }
                    } else {
                        if (activeDialog != null && activeDialog.isShowing()) {
                            return;
                        }
                        activeDialog = new SingleButtonDialog(getActivity(),
                                "",
                                message,
                                hostContext.getString(R.string.btn_ok),
                                AppConstants.DIALOG_JOB_EXPIRED,
                                resultCallback);
                        activeDialog.show();
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        } else if (requestCode == AppConstants.REQUEST_CALL_CUSTOMER) {
            if (result != null && !result.equalsIgnoreCase("")) {
                try {
                    BookingDetailsEntity responseData = new GsonBuilder().create().fromJson(result, BookingDetailsEntity.class);
                    int errorCode = responseData.getErrorCode();
                    String message = responseData.getMessage();

                    if (errorCode == 0 && responseData != null) {
                        String bookingId = responseData.getBooking_info().getBooking_id();

                        disposables.add(bookingRepository.getBooking(bookingId, driverPrefs.getDriverInfo().getDriver_token())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        existingBooking -> {
                                            booking = existingBooking;
                                            if (booking == null) {
                                                booking = new Booking();
                                            }
                                            booking = responseData.getBooking_info();

                                            if (booking.getAdditional_fee() == null) {
                                                booking.setAdditional_fee(new ArrayList<>());
                                            }
                                            if (booking.getParcel_image_list() == null) {
                                                booking.setParcel_image_list(new ArrayList<>());
                                            }
                                            if (booking.getDestination_list() == null) {
                                                booking.setDestination_list(new ArrayList<>());
                                            }

                                            cacheBooking(booking);
                                        },
                                        error -> {
                                            Timber.d("Error: " + error.getLocalizedMessage());

                                            booking = new Booking();
                                            booking = responseData.getBooking_info();

                                            if (booking.getAdditional_fee() == null) {
                                                booking.setAdditional_fee(new ArrayList<>());
                                            }
                                            if (booking.getParcel_image_list() == null) {
                                                booking.setParcel_image_list(new ArrayList<>());
                                            }
                                            if (booking.getDestination_list() == null) {
                                                booking.setDestination_list(new ArrayList<>());
                                            }

                                            cacheBooking(booking);
                                        }
                                ));
                    } else if (errorCode == 408) { //SUSPENDED
                        if (!driverPrefs.isAccountSuspended()) {
                            Intent suspendedIntent = new Intent(getActivity(), AccountSuspendedActivity.class);
                            startActivity(suspendedIntent);
                            getActivity().finish();
                            driverPrefs.setAccountSuspended(true);
                        }
                    } else {
                        if (activeDialog != null && activeDialog.isShowing()) {
                            return;
                        }
                        activeDialog = new SingleButtonDialog(getActivity(),
                                "",
                                message,
                                hostContext.getString(R.string.btn_ok),
                                AppConstants.DIALOG_JOB_EXPIRED,
                                resultCallback);
                        activeDialog.show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }   
        }
        
    } 
    
    @Override
    public void onJsonError(String result, int requestCode) {

    }

    /**
     * Receives the button presses of every dialog opened here. resultCode identifies the dialog
     * and position identifies the button.
     */
    @Override
    public void onResult(Object result, int resultCode, int position) {
        // For the call-confirmation dialog, only the confirm button clears the stored booking. The
        // back stack is popped whether or not the clear succeeds, so the screen closes either way.
        if (resultCode == AppConstants.REQUEST_CONFIRM_CALL_DIALOG) {
            if (position == AppConstants.RESULT_CONFIRM) {
                disposables.add(
                    bookingRepository.clearBookings(booking.getBooking_id(), driverPrefs.getDriverInfo().getDriver_token())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                            () -> {
                                if (MainActivity.fragmentManager != null) {
                                    MainActivity.fragmentManager.popBackStack();
                                }
                            },
                            error -> {
                                Timber.d("Error: " + error.getLocalizedMessage());

                                if (MainActivity.fragmentManager != null) {
                                    MainActivity.fragmentManager.popBackStack();
                                }
                            }
                    )
                );
            }
        } else if (resultCode == AppConstants.DIALOG_UNCONTACTABLE) {
            // Only the yes button of the uncontactable dialog sends the request. Cancel just
            // closes the dialog.
            if (position == AppConstants.RESULT_YES) {
                mainHandler.post(uncontactableRunnable);
            }
        } else if (resultCode == AppConstants.DIALOG_JOB_EXPIRED) {
            disposables.add(
            bookingRepository.clearBookings(booking.getBooking_id(), driverPrefs.getDriverInfo().getDriver_token())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            () -> {
                                if (MainActivity.fragmentManager != null) {
                                    MainActivity.fragmentManager.popBackStack();
                                }
                            },
                            error -> {
                                Timber.d("Error: " + error.getLocalizedMessage());

                                if (MainActivity.fragmentManager != null) {
                                    MainActivity.fragmentManager.popBackStack();
                                }
                            }
                    )
            );
        }
    }

    /**
     * The assigned header and the uncontactable/confirmed buttons share one visibility. true gives
     * VISIBLE and false gives GONE.
     */
    private void setAssignedLayoutVisible(boolean isVisible) {
        int visibility = View.GONE;
        if (isVisible) {
            visibility = View.VISIBLE;
        }
        layout_job_assigned.setVisibility(visibility);
        layout_btn_uncontactable_and_confirmed.setVisibility(visibility);
    }
    
    /**
     * Renders the booking from the repository copy, not from the reply, so the screen always
     * matches what was stored. Nothing happens when there is no current booking. A failed read is
     * only logged and leaves the screen as it was.
     */
    private void loadBookingDetails() {
        if (booking != null) {
            disposables.add(bookingRepository.getBooking(booking.getBooking_id(), driverPrefs.getDriverInfo().getDriver_token())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            existingBooking -> {
                                // The stored copy becomes the current booking. If the repository
                                // has no copy, nothing below runs.
                                booking = existingBooking;
                                if (booking != null) {
                                    // "single" (any case) is shown as a one-way trip. Every other
                                    // type value is shown as multiple drop-off.
                                    if (booking.getType().equalsIgnoreCase("single")) {
                                        tv_job_type.setText("1 way trip");
                                    } else {
                                        tv_job_type.setText("Multiple drop off");
                                    }

                                    // The posted-time loop starts only for a non-empty date
                                    // string. Its first step cancels any copy still queued.
                                    if (booking.getDate() != null && !booking.getDate().equalsIgnoreCase("")) {
                                        timeHandler.post(postedTimeRunnable);
                                    }

                                    tv_pick_up_address.setText(booking.getSrc_address());
                                    // The pick-up note is shown only for non-empty instructions
                                    // and hidden otherwise, so a stale note from an earlier render
                                    // does not stay.
                                    if (!booking.getPick_up_instructions().equalsIgnoreCase("")) {
                                        tv_pick_up_address_note.setVisibility(View.VISIBLE);
                                        tv_pick_up_address_note.setText(booking.getPick_up_instructions());
                                    } else {
                                        tv_pick_up_address_note.setVisibility(View.GONE);
                                    }
                                    // Express bookings show the express badge, hide all assigned
                                    // badges, use the "pick up now" label and inflate the
                                    // full-size middle rows. Any other delivery type takes the
                                    // standard branch.
                                    if (booking.getDelivery_type().equalsIgnoreCase("express")) {
                                        layout_job_express.setVisibility(View.VISIBLE);
                                        layout_job_standard.setVisibility(View.GONE);

                                        layout_assigned_job_express.setVisibility(View.GONE);
                                        layout_assigned_job_standard.setVisibility(View.GONE);
                                        layout_assigned_job_delivery_type.setVisibility(View.GONE);
                                        tv_label_pick_up.setText(hostContext.getString(R.string.label_pick_up_now));

                                        // With no destinations only the pick-up row remains. Its
                                        // cash label shows for point "A"; other values leave the
                                        // labels as initViews set them.
                                        if (booking.getDestination_list().size() <= 0) {
                                            iv_addr_connector_top.setVisibility(View.GONE);
                                            iv_addr_connector_bottom.setVisibility(View.GONE);
                                            layout_address_bottom.setVisibility(View.GONE);

                                            if (booking.getCash_payment_from_point().equalsIgnoreCase("A")) {
                                                tv_label_collect_cash_point_top.setVisibility(View.VISIBLE);
                                                tv_label_collect_cash_point_bottom.setVisibility(View.GONE);
                                            }
                                        } else if (booking.getDestination_list().size() > 1) {   //2 or more drop boxes
                                            iv_addr_connector_top.setVisibility(View.VISIBLE);
                                            iv_addr_connector_bottom.setVisibility(View.VISIBLE);

                                            layout_address_middle.setVisibility(View.VISIBLE);
                                            layout_address_bottom.setVisibility(View.VISIBLE);

                                            tv_addr_bottom.setText(R.string.label_b);
                                            tv_deliver_to_address_bottom.setText(booking.getDestination_list().get(booking.getDestination_list().size() - 1).getDest_address());
                                            if (!booking.getDestination_list().get(booking.getDestination_list().size() - 1).getInstruction_for_driver().equalsIgnoreCase("")) {
                                                tv_deliver_to_address_note_bottom.setVisibility(View.VISIBLE);
                                                tv_deliver_to_address_note_bottom.setText(booking.getDestination_list().get(booking.getDestination_list().size() - 1).getInstruction_for_driver());
                                            } else {
                                                tv_deliver_to_address_note_bottom.setVisibility(View.GONE);
                                            }

                                            // Removing the old rows first keeps each reload from
                                            // appending a second set under the first.
                                            layout_address_middle.removeAllViewsInLayout();
                                            // The loop stops one short of the list size because
                                            // the last destination is already shown in the bottom
                                            // slot.
                                            for (int i = 0; i < booking.getDestination_list().size() - 1; i++) {
                                                // Inflated without a parent, then attached to
                                                // layout_address_middle by addView at the end of the
                                                // loop.
                                                RelativeLayout rl = (RelativeLayout) layoutInflater.inflate(R.layout.row_address_middle, null);

                                                ImageView iv_addr_connector_middle = (ImageView) rl.findViewById(R.id.iv_addr_connector_middle);

                                                TextView tv_addr_middle = (TextView) rl.findViewById(R.id.tv_addr_middle);
                                                tv_addr_middle.setTypeface(AppUtils.getRobotoMedium(hostContext));
                                                // Rows are numbered from 1, and a numeric cash
                                                // payment point is compared with these numbers.
                                                tv_addr_middle.setText("" + (i + 1));

                                                TextView tv_label_deliver_to_middle = (TextView) rl.findViewById(R.id.tv_label_deliver_to_middle);
                                                tv_label_deliver_to_middle.setTypeface(AppUtils.getRobotoRegular(hostContext));

                                                TextView tv_label_collect_cash_point_middle = (TextView) rl.findViewById(R.id.tv_label_collect_cash_point_middle);
                                                tv_label_collect_cash_point_middle.setTypeface(AppUtils.getRobotoRegular(hostContext));
                                                tv_label_collect_cash_point_middle.setVisibility(View.GONE);

                                                // Each row rewrites the top and bottom labels, so
                                                // the last row decides their final state. For
                                                // example, with point "2" and three destinations,
                                                // row 1 hides all labels, then row 2 shows its own
                                                // label and hides top and bottom.
                                                String cash_payment_from_point = booking.getCash_payment_from_point();
                                                Log.d("cash payment point", booking.getCash_payment_from_point());

                                                if (cash_payment_from_point.equalsIgnoreCase("A")) {
                                                    tv_label_collect_cash_point_top.setVisibility(View.VISIBLE);
                                                    tv_label_collect_cash_point_bottom.setVisibility(View.GONE);
                                                    tv_label_collect_cash_point_middle.setVisibility(View.GONE);
                                                } else if (cash_payment_from_point.equalsIgnoreCase("B")) {
                                                    tv_label_collect_cash_point_top.setVisibility(View.GONE);
                                                    tv_label_collect_cash_point_bottom.setVisibility(View.VISIBLE);
                                                    tv_label_collect_cash_point_middle.setVisibility(View.GONE);
                                                } else if (cash_payment_from_point.equalsIgnoreCase("" + (i + 1))) {
                                                    tv_label_collect_cash_point_top.setVisibility(View.GONE);
                                                    tv_label_collect_cash_point_bottom.setVisibility(View.GONE);
                                                    tv_label_collect_cash_point_middle.setVisibility(View.VISIBLE);
                                                } else {
                                                    tv_label_collect_cash_point_top.setVisibility(View.GONE);
                                                    tv_label_collect_cash_point_bottom.setVisibility(View.GONE);
                                                    tv_label_collect_cash_point_middle.setVisibility(View.GONE);
                                                }

                                                TextView tv_deliver_to_middle_address = (TextView) rl.findViewById(R.id.tv_deliver_to_middle_address);
                                                tv_deliver_to_middle_address.setTypeface(AppUtils.getRobotoLightTypeface(hostContext));
                                                tv_deliver_to_middle_address.setText(booking.getDestination_list().get(i).getDest_address());
                                                // The lambda needs an effectively final copy of the
                                                // loop index to know which destination this row
                                                // opens.
                                                int finalIndex1 = i;
                                                // Tapping a middle address re-reads the stored
                                                // booking and checks its status at that moment. An
                                                // expired booking gets the expired dialog; otherwise
                                                // the full map opens at this row's destination
                                                // index.
                                                tv_deliver_to_middle_address.setOnClickListener(v -> disposables.add(
                                                bookingRepository.getBooking(booking.getBooking_id(), driverPrefs.getDriverInfo().getDriver_token())
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(
                                                        existingBooking2 -> {
                                                            booking = existingBooking2;
                                                            if (booking != null) {
                                                                if (booking.getStatus().equalsIgnoreCase("expired")) {
                                                                    activeDialog = new SingleButtonDialog(getActivity(),
                                                                            "",
                                                                            hostContext.getString(R.string.text_description_job_expired),
                                                                            hostContext.getString(R.string.btn_ok),
                                                                            AppConstants.DIALOG_JOB_EXPIRED,
                                                                            resultCallback);

                                                                    activeDialog.show();
                                                                } else {
                                                                    // Navigation is skipped while MainActivity has no
                                                                    // fragment manager.
                                                                    if (booking == null || MainActivity.fragmentManager == null) {
                                                                        return;
                                                                    }

                                                                    Bundle args = new Bundle();
                                                                    args.putInt("screen_id", AppConstants.SCREEN_FULL_MAP_DESTINATION);
                                                                    args.putSerializable("selected_booking", booking);
                                                                    args.putInt("dest_address_index", finalIndex1);
                                                                    ((MainActivity) hostContext).openFragment(hostContext.getString(R.string.fragment_full_map), args, true);
                                                                }
                                                            }
                                                        },
                                                        error -> {
                                                            Timber.d("Error: " + error.getLocalizedMessage());
                                                        }
                                                )));

                                                TextView tv_deliver_to_address_note_middle = (TextView) rl.findViewById(R.id.tv_deliver_to_address_note_middle);
                                                tv_deliver_to_address_note_middle.setTypeface(AppUtils.getRobotoLightTypeface(hostContext));
                                                // The per-row driver instruction is shown only when
                                                // non-empty and hidden otherwise.
                                                if (!booking.getDestination_list().get(i).getInstruction_for_driver().equalsIgnoreCase("")) {
                                                    tv_deliver_to_address_note_middle.setVisibility(View.VISIBLE);
                                                    tv_deliver_to_address_note_middle.setText(booking.getDestination_list().get(i).getInstruction_for_driver());
                                                } else {
                                                    tv_deliver_to_address_note_middle.setVisibility(View.GONE);
                                                }
                                                layout_address_middle.addView(rl);
                                            }
                                        } else {    //Single drop off
                                            iv_addr_connector_top.setVisibility(View.VISIBLE);
                                            iv_addr_connector_bottom.setVisibility(View.VISIBLE);

                                            layout_address_bottom.setVisibility(View.VISIBLE);

                                            tv_addr_bottom.setText(R.string.label_b);
                                            tv_deliver_to_address_bottom.setText(booking.getDestination_list().get(0).getDest_address());
                                            if (!booking.getDestination_list().get(0).getInstruction_for_driver().equalsIgnoreCase("")) {
                                                tv_deliver_to_address_note_bottom.setVisibility(View.VISIBLE);
                                                tv_deliver_to_address_note_bottom.setText(booking.getDestination_list().get(0).getInstruction_for_driver());
                                            } else {
                                                tv_deliver_to_address_note_bottom.setVisibility(View.GONE);
                                            }

                                            tv_label_deliver_to_bottom.setText(hostContext.getString(R.string.label_deliver_now));
                                            if (booking.getCash_payment_from_point().equalsIgnoreCase("A")) {
                                                tv_label_collect_cash_point_top.setVisibility(View.VISIBLE);
                                                tv_label_collect_cash_point_bottom.setVisibility(View.GONE);
                                            } else if (booking.getCash_payment_from_point().equalsIgnoreCase("B")) {
                                                tv_label_collect_cash_point_top.setVisibility(View.GONE);
                                                tv_label_collect_cash_point_bottom.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    } else {
                                        // Standard bookings show both standard badges and use the
                                        // "pick up from" label. Their middle rows use the compact
                                        // row layout.
                                        layout_job_express.setVisibility(View.GONE);
                                        layout_job_standard.setVisibility(View.VISIBLE);

                                        layout_assigned_job_express.setVisibility(View.GONE);
                                        layout_assigned_job_standard.setVisibility(View.VISIBLE);

                                        tv_label_pick_up.setText(hostContext.getString(R.string.label_pick_up_from));
                                        if (booking.getDestination_list().size() <= 0) {
                                            iv_addr_connector_top.setVisibility(View.GONE);
                                            iv_addr_connector_bottom.setVisibility(View.GONE);
                                            layout_address_bottom.setVisibility(View.GONE);

                                            if (booking.getCash_payment_from_point().equalsIgnoreCase("A")) {
                                                tv_label_collect_cash_point_top.setVisibility(View.VISIBLE);
                                                tv_label_collect_cash_point_bottom.setVisibility(View.GONE);
                                            }
                                        } else if (booking.getDestination_list().size() > 1) {    //2 or more drop boxes
                                            iv_addr_connector_top.setVisibility(View.VISIBLE);
                                            iv_addr_connector_bottom.setVisibility(View.VISIBLE);

                                            layout_address_middle.setVisibility(View.VISIBLE);
                                            layout_address_bottom.setVisibility(View.VISIBLE);

                                            tv_addr_bottom.setText(R.string.label_b);
                                            tv_deliver_to_address_bottom.setText(booking.getDestination_list().get(booking.getDestination_list().size() - 1).getDest_address());
                                            if (!booking.getDestination_list().get(booking.getDestination_list().size() - 1).getInstruction_for_driver().equalsIgnoreCase("")) {
                                                tv_deliver_to_address_note_bottom.setVisibility(View.VISIBLE);
                                                tv_deliver_to_address_note_bottom.setText(booking.getDestination_list().get(booking.getDestination_list().size() - 1).getInstruction_for_driver());
                                            } else {
                                                tv_deliver_to_address_note_bottom.setVisibility(View.GONE);
                                            }

                                            layout_address_middle.removeAllViewsInLayout();
                                            for (int i = 0; i < booking.getDestination_list().size() - 1; i++) {
                                                RelativeLayout rl = (RelativeLayout) layoutInflater.inflate(R.layout.row_address_middle_compact, null);

                                                ImageView iv_addr_connector_middle = (ImageView) rl.findViewById(R.id.iv_addr_connector_middle);

                                                TextView tv_addr_middle = (TextView) rl.findViewById(R.id.tv_addr_middle);
                                                tv_addr_middle.setTypeface(AppUtils.getRobotoRegular(hostContext));
                                                tv_addr_middle.setText("" + (i + 1));

                                                TextView tv_label_deliver_to_middle = (TextView) rl.findViewById(R.id.tv_label_deliver_to_middle);
                                                tv_label_deliver_to_middle.setTypeface(AppUtils.getRobotoRegular(hostContext));

                                                TextView tv_label_collect_cash_point_middle = (TextView) rl.findViewById(R.id.tv_label_collect_cash_point_middle);
                                                tv_label_collect_cash_point_middle.setTypeface(AppUtils.getRobotoRegular(hostContext));
                                                tv_label_collect_cash_point_middle.setVisibility(View.GONE);

                                                // Unlike the express rows, there is no fallback
                                                // here. A row whose number does not match leaves the
                                                // top and bottom labels as the previous row or
                                                // initViews set them, and its own label stays GONE.
                                                if (booking.getCash_payment_from_point().equalsIgnoreCase("A")) {
                                                    tv_label_collect_cash_point_top.setVisibility(View.VISIBLE);
                                                    tv_label_collect_cash_point_bottom.setVisibility(View.GONE);
                                                } else if (booking.getCash_payment_from_point().equalsIgnoreCase("B")) {
                                                    tv_label_collect_cash_point_top.setVisibility(View.GONE);
                                                    tv_label_collect_cash_point_bottom.setVisibility(View.VISIBLE);
                                                } else if (booking.getCash_payment_from_point().equalsIgnoreCase("" + (i + 1))) {
                                                    tv_label_collect_cash_point_top.setVisibility(View.GONE);
                                                    tv_label_collect_cash_point_bottom.setVisibility(View.GONE);
                                                    tv_label_collect_cash_point_middle.setVisibility(View.VISIBLE);
                                                }

                                                TextView tv_deliver_to_middle_address = (TextView) rl.findViewById(R.id.tv_deliver_to_middle_address);
                                                tv_deliver_to_middle_address.setTypeface(AppUtils.getRobotoLightTypeface(hostContext));
                                                tv_deliver_to_middle_address.setText(booking.getDestination_list().get(i).getDest_address());
                                                // The index is captured for the click lambda, in the
                                                // same way as in the express rows.
                                                int finalIndex = i;
                                                tv_deliver_to_middle_address.setOnClickListener(v -> disposables.add(bookingRepository.getBooking(booking.getBooking_id(), driverPrefs.getDriverInfo().getDriver_token())
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(
                                                                existingBooking3 -> {
                                                                    booking = existingBooking3;
                                                                    if (booking != null) {
                                                                        if (booking.getStatus().equalsIgnoreCase("expired")) {
                                                                            activeDialog = new SingleButtonDialog(getActivity(),
                                                                                    "",
                                                                                    hostContext.getString(R.string.text_description_job_expired),
                                                                                    hostContext.getString(R.string.btn_ok),
                                                                                    AppConstants.DIALOG_JOB_EXPIRED,
                                                                                    resultCallback);

                                                                            activeDialog.show();
                                                                        } else {
                                                                            if (booking == null || MainActivity.fragmentManager == null) {
                                                                                return;
                                                                            }

                                                                            Bundle args = new Bundle();
                                                                            args.putInt("screen_id", AppConstants.SCREEN_FULL_MAP_DESTINATION);
                                                                            args.putSerializable("selected_booking", booking);
                                                                            args.putInt("dest_address_index", finalIndex);
                                                                            ((MainActivity) hostContext).openFragment(hostContext.getString(R.string.fragment_full_map), args, true);
                                                                        }
                                                                    }
                                                                },
                                                                error -> {
                                                                    Timber.d("Error: " + error.getLocalizedMessage());
                                                                }
                                                        )));

                                                TextView tv_deliver_to_address_note_middle = (TextView) rl.findViewById(R.id.tv_deliver_to_address_note_middle);
                                                tv_deliver_to_address_note_middle.setTypeface(AppUtils.getRobotoLightTypeface(hostContext));
                                                if (!booking.getDestination_list().get(i).getInstruction_for_driver().equalsIgnoreCase("")) {
                                                    tv_deliver_to_address_note_middle.setVisibility(View.VISIBLE);
                                                    tv_deliver_to_address_note_middle.setText(booking.getDestination_list().get(i).getInstruction_for_driver());
                                                } else {
                                                    tv_deliver_to_address_note_middle.setVisibility(View.GONE);
                                                }
                                                layout_address_middle.addView(rl);
                                            }
                                        } else {    //Single drop off
                                            iv_addr_connector_top.setVisibility(View.VISIBLE);
                                            iv_addr_connector_bottom.setVisibility(View.VISIBLE);

                                            layout_address_bottom.setVisibility(View.VISIBLE);

                                            tv_addr_bottom.setText(R.string.label_b);
                                            tv_deliver_to_address_bottom.setText(booking.getDestination_list().get(0).getDest_address());
                                            if (!booking.getDestination_list().get(0).getInstruction_for_driver().equalsIgnoreCase("")) {
                                                tv_deliver_to_address_note_bottom.setVisibility(View.VISIBLE);
                                                tv_deliver_to_address_note_bottom.setText(booking.getDestination_list().get(0).getInstruction_for_driver());
                                            } else {
                                                tv_deliver_to_address_note_bottom.setVisibility(View.GONE);
                                            }

                                            tv_label_deliver_to_bottom.setText(hostContext.getString(R.string.label_deliver_to));

                                            if (booking.getCash_payment_from_point().equalsIgnoreCase("A")) {
                                                tv_label_collect_cash_point_top.setVisibility(View.VISIBLE);
                                                tv_label_collect_cash_point_bottom.setVisibility(View.GONE);
                                            } else if (booking.getCash_payment_from_point().equalsIgnoreCase("B")) {
                                                tv_label_collect_cash_point_top.setVisibility(View.GONE);
                                                tv_label_collect_cash_point_bottom.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }

                                    // Two decimals with the default locale, so 12.5 becomes
                                    // "$12.50", and the decimal separator follows the device's
                                    // locale.
                                    tv_amount.setText("$" + String.format("%.2f", booking.getTotal_amount_after_discount()));
                                    Timber.d("booking amount: " + booking.getTotal_amount_after_discount());

                                    // "cash" (any case) gets the cash background and label. Any
                                    // other payment type is shown as the credit system.
                                    if (booking.getPayment_type().equalsIgnoreCase("cash")) {
                                        layout_payment_type.setBackgroundResource(R.drawable.bg_payment_cash_02);
                                        tv_payment_type.setText(hostContext.getString(R.string.label_cash_payment));
                                    } else {
                                        layout_payment_type.setBackgroundResource(R.drawable.bg_payment_credit_02);
                                        tv_payment_type.setText(hostContext.getString(R.string.label_credit_system));
                                    }

                                    // Fragile parcels add "Fragile" after the weight name. For
                                    // example, a weight name "Small" gives "Small, Fragile", and
                                    // an empty weight name gives just "Fragile" with no separator.
                                    tv_parcel_type.setText(booking.getParcel_name());
                                    if (booking.isShow_fragile()) {
                                        String separator = ", ";
                                        String weightName = booking.getWeight_name();
                                        if (weightName.equals("")) {
                                            separator = "";
                                        }
                                        tv_parcel_size.setText(weightName + separator + "Fragile");
                                    } else {
                                        tv_parcel_size.setText(booking.getWeight_name());
                                    }

                                    // The parcel-type icon is loaded only for a photo string
                                    // containing "http" in any case, with a dummy icon shown while
                                    // it loads.
                                    if (booking.getParcel_photo_2x() != null &&
                                            booking.getParcel_photo_2x().toLowerCase().contains("http")) {
                                        RequestBuilder rb = com.bumptech.glide.Glide.with(hostContext)
                                                .load(booking.getParcel_photo_2x())
                                                .placeholder(R.drawable.ic_parcel_type_dummy);

                                        rb.listener(new ParcelTypeImageListener(iv_parcel_type));
                                        rb.into(iv_parcel_type);
                                    }

                                    // The first parcel image becomes a centre-cropped thumbnail,
                                    // sized to the small parcel dimension, cached on disk and kept
                                    // out of the memory cache. If there is no image, or its URL
                                    // lacks "http", the thumbnail is hidden.
                                    if (booking.getParcel_image_list() != null &&
                                            booking.getParcel_image_list().size() > 0 &&
                                            booking.getParcel_image_list().get(0).getParcel_image().toLowerCase().contains("http")) {
                                        Timber.d("booking.getParcel_image_list().get(0): " + booking.getParcel_image_list().get(0).getParcel_image());

                                        RequestBuilder rb = com.bumptech.glide.Glide.with(hostContext)
                                                .load(booking.getParcel_image_list().get(0).getParcel_image())
                                                .override((int) hostContext.getResources().getDimension(R.dimen.parcel_image_size_small),
                                                        (int) hostContext.getResources().getDimension(R.dimen.parcel_image_size_small))
                                                .centerCrop()
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .skipMemoryCache(true)
                                                .placeholder(R.drawable.bg_dummy_parcel);

                                        rb.listener(new ParcelTypeImageListener(iv_parcel));
                                        rb.into(iv_parcel);
                                    } else {
                                        iv_parcel.setVisibility(View.GONE);
                                    }

                                    // The booking description is shown as a note only when
                                    // non-empty.
                                    if (!booking.getDescription().equalsIgnoreCase("")) {
                                        tv_note.setVisibility(View.VISIBLE);
                                        tv_note.setText(booking.getDescription());
                                    } else {
                                        tv_note.setVisibility(View.GONE);
                                    }

                                    // A pending booking shows the take-job button and hides the
                                    // assigned section. Favorite-driver bookings also slide the
                                    // priority banner in.
                                    if (booking.getStatus().equalsIgnoreCase("pending")) {
                                        layout_btn_take_job.setVisibility(View.VISIBLE);
                                        setAssignedLayoutVisible(false);
                                        layout_before_take_job_padding_top.setVisibility(View.VISIBLE);
                                        if (booking.isFavorite_drivers()) {
                                            YoYo.with(Techniques.SlideInUp)
                                                    .duration(1000)
                                                    .withListener(new PriorityAnimationListener(JobDetailFragment.this))
                                                    .playOn(layout_priority);
                                        } else {
                                            layout_priority.setVisibility(View.GONE);
                                        }

                                        // The action bar darkens as the detail view scrolls. The
                                        // isAdded check skips updates once the fragment is
                                        // detached from its activity.
                                        layout_job_detail.getViewTreeObserver().addOnScrollChangedListener(() -> {
                                            if (isAdded()) {
                                                int dpToPixelVal = layout_job_detail.getScrollY();
                                                ColorDrawable newBackgroundDrawable = new ColorDrawable(ContextCompat.getColor(hostContext, R.color.black_01));

                                                // Alpha follows the scroll offset in pixels up to
                                                // 107 and is held there above it. For example,
                                                // scrollY 40 gives alpha 40, and scrollY 300 gives
                                                // 107 out of a possible 255.
                                                if (dpToPixelVal < 107) {
                                                    newBackgroundDrawable.setAlpha((int) (dpToPixelVal));
                                                } else {
                                                    newBackgroundDrawable.setAlpha(107);
                                                }

                                                AppUtils.setupActionBar(getActivity(),
                                                        booking.getCode(),
                                                        true,
                                                        true,
                                                        false,
                                                        newBackgroundDrawable);
                                            }
                                        });
                                    } else {
                                        // A canceled booking loses the take-job button. Only the
                                        // "uncontactable before confirm" sub-status returns to the
                                        // jobs list; the other sub-statuses leave the screen as it
                                        // is.
                                        if (booking.getStatus().equalsIgnoreCase("canceled")) {
                                            layout_btn_take_job.setVisibility(View.GONE);
                                            if (booking.getSub_status().equalsIgnoreCase("uncontactable before confirm")) {
                                                if (MainActivity.fragmentManager != null) {
                                                    ((MainActivity) hostContext).popToFragment(hostContext.getString(R.string.side_nav_jobs));
                                                }
                                            } else if (booking.getSub_status().equalsIgnoreCase("uncontactable after confirm")) {
                                                //Fragment nothing to do
                                            } else if (booking.getSub_status().equalsIgnoreCase("cancel before confirm")) {
                                                //Fragment nothing to do
                                            } else if (booking.getSub_status().equalsIgnoreCase("cancel after confirm")) {
                                                //Fragment nothing to do
                                            }
                                        } else if (booking.getStatus().equalsIgnoreCase("delivering")
                                                || booking.getStatus().equalsIgnoreCase("confirmed")
                                                || booking.getStatus().equalsIgnoreCase("returning")
                                                || booking.getStatus().equalsIgnoreCase("expired")
                                                || booking.getStatus().equalsIgnoreCase("completed")
                                                || booking.getStatus().equalsIgnoreCase("partially completed")) {

                                            // Statuses past confirmation replace this screen. It
                                            // is popped immediately, then the after-confirmed
                                            // detail fragment opens with the same origin screen
                                            // and booking.
                                            if (MainActivity.fragmentManager != null) {
                                                MainActivity.fragmentManager.popBackStackImmediate();

                                                Bundle args = new Bundle();
                                                args.putInt("from_screen", fromScreen);
                                                args.putSerializable("booking", booking);
                                                ((MainActivity) hostContext).openFragment(hostContext.getString(R.string.fragment_job_detail_after_confirmed), args, true);
                                            }
                                        } else if (booking.getStatus().equalsIgnoreCase("nobid")) {
                                            // A "nobid" booking simply closes this screen.
                                            if (MainActivity.fragmentManager != null) {
                                                MainActivity.fragmentManager.popBackStack();
                                            }
                                        } else {    //assigned & others
                                            // Any other status, such as "assigned", hides the
                                            // priority banner and take-job button and shows the
                                            // assigned section with the customer's name on the
                                            // call label.
                                            layout_priority.setVisibility(View.GONE);

                                            layout_btn_take_job.setVisibility(View.GONE);
                                            setAssignedLayoutVisible(true);
                                            layout_before_take_job_padding_top.setVisibility(View.GONE);

                                            tv_label_call.setText(hostContext.getText(R.string.label_call) + " " +
                                                    booking.getCustomer_info().getCustomer_name());

                                            // The countdown restarts from the server's remaining
                                            // time. Any queued tick is removed first, so only one
                                            // countdown loop runs.
                                            secondsLeft = booking.getTime_left_to_confirm();
                                            if (countdownHandler != null) {
                                                countdownHandler.removeCallbacks(countdownRunnable);
                                            }

                                            // The countdown runs only while no call time is
                                            // recorded, and its first tick comes one second later.
                                            if (booking.getCalled_time().equalsIgnoreCase("")) {
                                                countdownHandler.postDelayed(countdownRunnable, 1000);
                                            }

                                            // The same scroll-linked action bar shading as for
                                            // pending bookings, with alpha capped at 107.
                                            layout_job_detail.getViewTreeObserver().addOnScrollChangedListener(() -> {
                                                if (isAdded()) {
                                                    int dpToPixelVal = layout_job_detail.getScrollY();
                                                    ColorDrawable newBackgroundDrawable = new ColorDrawable(ContextCompat.getColor(hostContext, R.color.black_01));

                                                    if (dpToPixelVal < 107) {
                                                        newBackgroundDrawable.setAlpha((int) (dpToPixelVal));
                                                    } else {
                                                        newBackgroundDrawable.setAlpha(107);
                                                    }
                                                    AppUtils.setupActionBar(getActivity(),
                                                            booking.getCode(),
                                                            true,
                                                            true,
                                                            false,
                                                            newBackgroundDrawable);
                                                }
                                            });
                                        }
                                    }
                                }
                            },
                            error -> {
                                // A failed repository read is only logged, so the screen keeps its
                                // earlier content.
                                Timber.d("Error: " + error.getLocalizedMessage());
                            }
                    ));
        }
    }
}
