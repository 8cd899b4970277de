/*
 * Shows one booking to the driver after it is confirmed and keeps the screen in step with the
 * server. onResume runs setUpViews, which reads the booking from the fragment arguments and posts
 * a details request; the reply reaches onResponse. On success, onResponse updates the driver's
 * credit, saves the server copy through BookingRepository, and then calls updateBookingViews.
 * updateBookingViews reads the saved booking back and redraws the pick-up point, any middle
 * drop-offs and the last drop-off from the booking status and each destination's status. Express
 * bookings also run a Handler countdown that redraws the minutes left once a minute until onPause.
 * Taps open the dialer, map, signature and image screens through MainActivity.
 */
package com.obsatix.fastfast_driver.fragments;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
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
import com.obsatix.fastfast_driver.models.Booking;
import com.obsatix.fastfast_driver.models.BookingDetailsEntity;
import com.obsatix.fastfast_driver.models.Credit;
import com.obsatix.fastfast_driver.prefs.DriverPrefs;
import com.obsatix.fastfast_driver.utils.AppConstants;
import com.obsatix.fastfast_driver.utils.AppUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.GsonBuilder;
import com.skyfishjy.library.RippleBackground;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import timber.log.Timber;

/**
 * A fragment to show the booking details after confirmation
 */
public class JobDetailAfterConfirmedFragment extends Fragment implements View.OnClickListener, ResponseCallback, ResultCallback {

    /**
     * Root of the inflated layout; onCreateView returns it and ButterKnife binds every annotated
     * field below against it.
     */
    private View rootView;
    /**
     * Hosting activity, set in onCreateView. Many handlers cast it to MainActivity to call
     * openFragment, popToFragment and setDrawerLocked, so the fragment assumes it is hosted by
     * that activity.
     */
    private Context context;
    /**
     * Source of the driver token for API and repository calls and holder of the credit and
     * account-suspended flag. setUpViews creates it lazily, only if it is still null, so it
     * survives across resumes.
     */
    private DriverPrefs sessionManager;

    @BindView(R.id.sv_job_detail)
    protected ScrollView sv_job_detail;
    @BindView(R.id.layout_job_confirmed)
    protected RelativeLayout layout_job_confirmed;
    @BindView(R.id.layout_job_type_and_status)
    protected LinearLayout layout_job_type_and_status;
    @BindView(R.id.tv_job_type)
    protected TextView tv_job_type;
    @BindView(R.id.tv_job_status)
    protected TextView tv_job_status;
    @BindView(R.id.layout_job_type_and_payment_type)
    protected LinearLayout layout_job_type_and_payment_type;
    /**
     * Its background toggles between the normal and alert drawables inside countdownRunnable,
     * depending on whether express minutes remain.
     */
    @BindView(R.id.layout_job_delivery_type)
    protected RelativeLayout layout_job_delivery_type;
    @BindView(R.id.layout_job_standard)
    protected LinearLayout layout_job_standard;
    @BindView(R.id.tv_standard_job)
    protected TextView tv_standard_job;
    @BindView(R.id.layout_job_express)
    protected LinearLayout layout_job_express;
    /**
     * Flash icon for express jobs; countdownRunnable swaps its image between the normal and white
     * variants together with the background above.
     */
    @BindView(R.id.iv_express_job)
    protected ImageView iv_express_job;
    /**
     * Shows the express minutes left as "<minutes> <label_mins>" and is bounced on every countdown
     * tick.
     */
    @BindView(R.id.tv_express_job)
    protected TextView tv_express_job;
    @BindView(R.id.tv_amount)
    protected TextView tv_amount;
    @BindView(R.id.layout_payment_type)
    protected LinearLayout layout_payment_type;
    @BindView(R.id.tv_payment_type)
    protected TextView tv_payment_type;
    @BindView(R.id.layout_job_type_details)
    protected LinearLayout layout_job_type_details;
    @BindView(R.id.layout_address)
    protected LinearLayout layout_address;
    @BindView(R.id.layout_address_top)
    protected RelativeLayout layout_address_top;
    /**
     * The iv_masking_* image views are overlays. updateBookingViews makes them VISIBLE over
     * sections that are locked or already done, and GONE over the section the driver can act on
     * now.
     */
    @BindView(R.id.iv_masking_address_top_layout_pick_up_address)
    protected ImageView iv_masking_address_top_layout_pick_up_address;
    @BindView(R.id.iv_masking_address_top_layout_addr_connector_top)
    protected ImageView iv_masking_address_top_layout_addr_connector_top;
    @BindView(R.id.tv_addr_top)
    protected TextView tv_addr_top;
    @BindView(R.id.layout_pick_up_address)
    protected LinearLayout layout_pick_up_address;
    @BindView(R.id.tv_label_pick_up)
    protected TextView tv_label_pick_up;
    /**
     * Marks the pick-up point as where cash is collected. setUpViews hides it and
     * updateBookingViews shows it when cash_payment_from_point is "A".
     */
    @BindView(R.id.tv_label_collect_cash_point_top)
    protected TextView tv_label_collect_cash_point_top;
    @BindView(R.id.layout_pick_up_customer)
    protected LinearLayout layout_pick_up_customer;
    @BindView(R.id.iv_masking_address_top_layout_pick_up_customer_info)
    protected ImageView iv_masking_address_top_layout_pick_up_customer_info;
    @BindView(R.id.btn_call_pick_up_customer)
    protected ImageButton btn_call_pick_up_customer;
    @BindView(R.id.layout_pick_up_customer_info)
    protected LinearLayout layout_pick_up_customer_info;
    @BindView(R.id.tv_pick_up_customer_name)
    protected TextView tv_pick_up_customer_name;
    @BindView(R.id.tv_pick_up_address_name)
    protected TextView tv_pick_up_address_name;
    @BindView(R.id.tv_pick_up_address)
    protected TextView tv_pick_up_address;
    @BindView(R.id.rippleImageTop)
    protected ImageView rippleImageTop;
    /**
     * Ripple behind the pick-up marker, started only when the booking status is "confirmed",
     * meaning the pick-up is the current step.
     */
    @BindView(R.id.tv_addr_top_ripple)
    protected RippleBackground tv_addr_top_ripple;
    @BindView(R.id.tv_pick_up_address_note)
    protected TextView tv_pick_up_address_note;
    @BindView(R.id.btn_pick_up_sender_signature)
    protected Button btn_pick_up_sender_signature;
    @BindView(R.id.layout_address_middle)
    protected LinearLayout layout_address_middle;
    @BindView(R.id.layout_address_bottom)
    protected RelativeLayout layout_address_bottom;
    /**
     * Overlay across the whole last drop-off block. It is hidden when the last destination is
     * active or still pending, and shown when that stop is locked or done.
     */
    @BindView(R.id.iv_masking_address_bottom_relativeLayout)
    protected ImageView iv_masking_address_bottom_relativeLayout;
    @BindView(R.id.layout_deliver_to_bottom_customer)
    protected LinearLayout layout_deliver_to_bottom_customer;
    @BindView(R.id.tv_label_deliver_to_bottom)
    protected TextView tv_label_deliver_to_bottom;
    /**
     * Marks the last drop-off as where cash is collected, shown when cash_payment_from_point is
     * "B".
     */
    @BindView(R.id.tv_label_collect_cash_point_bottom)
    protected TextView tv_label_collect_cash_point_bottom;
    @BindView(R.id.layout_deliver_to_bottom_customer_info)
    protected LinearLayout layout_deliver_to_bottom_customer_info;
    @BindView(R.id.iv_masking_address_bottom_layout_deliver_to_bottom_customer_info)
    protected ImageView iv_masking_address_bottom_layout_deliver_to_bottom_customer_info;
    @BindView(R.id.btn_call_deliver_to_bottom_customer)
    protected ImageButton btn_call_deliver_to_bottom_customer;
    @BindView(R.id.tv_deliver_to_bottom_customer_name)
    protected TextView tv_deliver_to_bottom_customer_name;
    @BindView(R.id.tv_deliver_to_bottom_address_name)
    protected TextView tv_deliver_to_bottom_address_name;
    @BindView(R.id.tv_deliver_to_bottom_address)
    protected TextView tv_deliver_to_bottom_address;
    @BindView(R.id.layout_deliver_to_bottom_address)
    protected LinearLayout layout_deliver_to_bottom_address;
    @BindView(R.id.iv_masking_address_bottom_layout_deliver_to_bottom_address)
    protected ImageView iv_masking_address_bottom_layout_deliver_to_bottom_address;
    @BindView(R.id.tv_deliver_to_address_bottom_note)
    protected TextView tv_deliver_to_address_bottom_note;
    @BindView(R.id.btn_deliver_to_bottom_recipent_signature)
    protected Button btn_deliver_to_bottom_recipent_signature;
    /**
     * Ripple behind the last drop-off marker, started when that stop is the active step.
     */
    @BindView(R.id.tv_addr_bottom_ripple)
    protected RippleBackground tv_addr_bottom_ripple;
    @BindView(R.id.rippleImageBottom)
    protected ImageView rippleImageBottom;
    /**
     * Thumbnail of the first parcel photo; tapping it opens the full-screen viewer with every
     * parcel image. It is hidden when there is no photo URL.
     */
    @BindView(R.id.iv_parcel)
    protected CircleImageView iv_parcel;
    @BindView(R.id.iv_addr_connector_top)
    protected ImageView iv_addr_connector_top;
    @BindView(R.id.iv_addr_connector_bottom)
    protected ImageView iv_addr_connector_bottom;
    /**
     * Marker letter for the last drop-off. Middle rows are numbered 1..n-1 and this marker is
     * always set to the "B" label.
     */
    @BindView(R.id.tv_addr_bottom)
    protected TextView tv_addr_bottom;
    @BindView(R.id.layout_parcel_detail)
    protected LinearLayout layout_parcel_detail;
    @BindView(R.id.iv_parcel_type)
    protected ImageView iv_parcel_type;
    @BindView(R.id.tv_parcel_type)
    protected TextView tv_parcel_type;
    @BindView(R.id.tv_parcel_size)
    protected TextView tv_parcel_size;
    @BindView(R.id.layout_note)
    protected LinearLayout layout_note;
    @BindView(R.id.tv_note)
    protected TextView tv_note;
    /**
     * Hidden when the screen was opened from the nearby-deliveries list, so the "find other
     * deliveries" button is not offered there. Its click pops the back stack.
     */
    @BindView(R.id.layout_btn_find_other_deliveries_nearby)
    protected RelativeLayout layout_btn_find_other_deliveries_nearby;
    @BindView(R.id.btn_find_other_deliveries_nearby)
    protected Button btn_find_other_deliveries_nearby;
    @BindView(R.id.rlParent)
    protected RelativeLayout rlParent;

    /**
     * Always this fragment, set in setUpViews and passed to ApiRequests so the details reply comes
     * back to onResponse.
     */
    private ResponseCallback bookingCallback;
    /**
     * Always this fragment, handed to SingleButtonDialog as its result callback; onResult ignores
     * the result.
     */
    private ResultCallback dialogCallback;

    /**
     * Booking being shown. It starts as the "booking" argument, then is replaced by the server
     * copy in onResponse and by the repository copy in updateBookingViews. countdownRunnable and
     * the click handlers read whichever value is current.
     */
    private Booking booking;
    /**
     * Screen id of the caller from the "from_screen" argument. It is 0 when absent, because
     * Bundle.getInt defaults to 0, and is compared against SCREEN_NEARBY_DELIVERIES.
     */
    private int fromScreen = 0;

    /**
     * Last error dialog shown. A new one is created only when none exists or the previous one is
     * no longer showing, so repeated failures do not stack dialogs.
     */
    private SingleButtonDialog dialog;

    /**
     * Used to inflate middle drop-off rows. It is first set from onCreateView, then replaced in
     * setUpViews by the system LAYOUT_INFLATER_SERVICE.
     */
    private LayoutInflater inflater;
    /**
     * Local store of bookings keyed by booking id and driver token. It is recreated on every
     * setUpViews call.
     */
    private BookingRepository bookingRepository;
    /**
     * Both Handlers are created in setUpViews on the main thread, so both post to the main looper.
     * mainHandler defers the details request, and countdownHandler drives the per-minute express
     * countdown that onPause cancels.
     */
    private Handler mainHandler, countdownHandler;

    /**
     * Holds every repository subscription so onDestroyView can drop them all at once, which stops
     * late results from touching unbound views.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Runnable to fetch booking details
     */
    private Runnable fetchBookingRunnable = new Runnable() {
        // Sends the booking details request with the driver token and the current booking id. It
        // needs booking to be set from the arguments before it runs.
        @Override
        public void run() {
            // The reply is handled in onResponse, which acts only when requestType is
            // BOOKING_DETAILS_REQUEST.
            ApiRequests.sendStringPair(context, AppConstants.BOOKING_DETAILS_REQUEST, bookingCallback,
                    sessionManager.getDriverInfo().getDriver_token(),
                    booking.getBooking_id(), true);
        }
    };

    /**
     * Runnable to show Job Type: Express by the remaining minutes
     */
    private Runnable countdownRunnable = new Runnable() {
        // Runs once now and then every 60 seconds while the booking has a confirmation time. It
        // recomputes minutes left before the 90-minute express deadline and restyles the badge.
        @Override
        public void run() {
            // The chain stops when booking is null or comfirmed_on is empty; nothing reposts
            // itself in that case.
            if (booking != null && !booking.getComfirmed_on().equalsIgnoreCase("")) {
                try {
                    Calendar CalendarComfirmedOn = Calendar.getInstance();
                    Calendar calendar = Calendar.getInstance();
                    // A parse failure throws into the catch below, which prints the trace and
                    // skips the postDelayed, so the countdown ends there.
                    CalendarComfirmedOn.setTime(AppConstants.DATE_TIME_FORMAT.parse(booking.getComfirmed_on()));
                    // The deadline is confirmation time plus 90 minutes. For a confirmation at
                    // 10:00 the deadline is 11:30.
                    CalendarComfirmedOn.add(Calendar.MINUTE, 90);
                    Date time = CalendarComfirmedOn.getTime();
                    Date time2 = calendar.getTime();
                    long diff = time.getTime() - time2.getTime();
                    // Milliseconds are turned into whole minutes by integer division, which
                    // truncates toward zero. At 10:30 the gap to 11:30 gives 60; at 11:45 it gives
                    // -15; 30 seconds past the deadline gives 0.
                    long minutes = (diff / (1000 * 60));

                    // Only a strictly positive count keeps the normal style. At 0 or below,
                    // including the first half minute past the deadline, the alert background and
                    // white flash are used.
                    if (minutes > 0) {
                        layout_job_delivery_type.setBackgroundResource(R.drawable.bg_booking_type);
                        iv_express_job.setImageResource(R.drawable.ic_flash);
                    } else {
                        layout_job_delivery_type.setBackgroundResource(R.drawable.bg_booking_type_alert);
                        iv_express_job.setImageResource(R.drawable.ic_flash_white);
                    }
                    // Negative values are shown as they are, for example "-15" followed by the
                    // minutes label.
                    tv_express_job.setText(minutes + " " + getString(R.string.label_mins));
                    // Bounce on the text and, just below, a flash on the icon, both lasting one
                    // second. The listeners are empty; they only satisfy the
                    // Animator.AnimatorListener interface.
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
                            .playOn(tv_express_job);

                    // Flash plays on the icon at the same time as the bounce on the text.
                    YoYo.with(Techniques.Flash)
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
                            .playOn(iv_express_job);
                    // Reposts itself one minute later. updateBookingViews removes any pending copy
                    // before posting, so only one chain runs per handler.
                    countdownHandler.postDelayed(countdownRunnable, 1000 * 60);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Clears any pending copy so the countdown cannot restart on its own once the
                // confirmation time is gone.
                countdownHandler.removeCallbacks(countdownRunnable);
            }
        }
    };

    /**
     * Handle click event
     */
    @Override
    public void onClick(View view) {
        // Single click handler for the fixed views wired in setUpViews; the rows built in
        // updateBookingViews get their own lambdas. It hides the keyboard first, then compares the
        // view by identity against each bound field and acts on the first match.
        AppUtils.hideKeyboard(((AppCompatActivity) getActivity()));
        //Initiating phone call
        Intent intent;
        Bundle bundle;
        // Opens the dialer with the sender's number. ACTION_DIAL only pre-fills the number and
        // needs no call permission.
        if (view == btn_call_pick_up_customer) {
            // Numbers shorter than 8 characters are ignored. For example "1234567" (7 chars) does
            // nothing, while "12345678" opens the dialer.
            if (booking.getSrc_mobile().length() < 8) {
                return;
            }
            intent = new Intent(Intent.ACTION_DIAL);
            //Setting intent data
            intent.setData(Uri.parse("tel:" + booking.getSrc_mobile()));
            //Start calling phone number
            startActivity(intent);
        } else if (view == tv_pick_up_address) {
            //Open Full Map for showing pick up address
            if (booking == null) {
                return;
            }

            // Opens the full map for the pick-up point. This bundle passes the booking under
            // "selected_booking" with index 0, while the signature screens receive it under
            // "booking".
            bundle = new Bundle();
            bundle.putInt("screen_id", AppConstants.SCREEN_PICK_UP_ADDRESS);
            bundle.putSerializable("selected_booking", booking);
            // Index 0 paired with SCREEN_PICK_UP_ADDRESS, together with the booking, is all the
            // map screen receives here to find the point to show.
            bundle.putInt("dest_address_index", 0);
            ((MainActivity) context).openFragment(getString(R.string.fragment_full_map), bundle, true);
        } else if (view == btn_pick_up_sender_signature) {
            //Open Sender Signature screen
            if (MainActivity.fragmentManager == null) {
                return;
            }
            //Put booking in bundle
            bundle = new Bundle();
            // The sender signature screen gets the booking and index 0. Nothing opens if
            // MainActivity has no fragment manager yet.
            bundle.putInt("screen_id", AppConstants.SCREEN_SENDER_SIGNATURE);
            bundle.putSerializable("booking", booking);
            bundle.putInt("dest_address_index", 0);
            ((MainActivity) context).openFragment(context.getString(R.string.fragment_sender_signature), bundle, true);
        } else if (view == btn_call_deliver_to_bottom_customer) {
            // Makes the button visible again before choosing a number. It is hidden only below
            // when the booking has no destinations.
            btn_call_deliver_to_bottom_customer.setVisibility(View.VISIBLE);
            //Call to last receiver
            if (booking.getDestination_list().size() > 1) {
                // With several destinations the bottom button calls the receiver of the last one.
                // With 3 destinations that is index 2.
                intent = new Intent(Intent.ACTION_DIAL);
                //Setting intent data
                intent.setData(Uri.parse("tel:" + booking.getDestination_list().get(booking.getDestination_list().size() - 1).getReceiver_mobile()));
            } else if (booking.getDestination_list().size() > 0) {
                intent = new Intent(Intent.ACTION_DIAL);
                //Setting intent data
                intent.setData(Uri.parse("tel:" + booking.getDestination_list().get(0).getReceiver_mobile()));
            } else {
                // With no destinations there is nobody to call, so the button is hidden and no
                // intent starts.
                btn_call_deliver_to_bottom_customer.setVisibility(View.GONE);
                return;
            }
            //Start calling phone number
            startActivity(intent);
        } else if (view == tv_deliver_to_bottom_address) {
            //Open Full Map for showing recipient address
            if (booking == null) {
                return;
            }

            //Put booking in bundle
            bundle = new Bundle();
            // Opens the map on the last destination. With 3 destinations "dest_address_index" is
            // 2; with an empty list it would be -1.
            bundle.putInt("screen_id", AppConstants.SCREEN_DROP_OFF_ADDRESS);
            bundle.putSerializable("selected_booking", booking);
            bundle.putInt("dest_address_index", booking.getDestination_list().size() - 1);
            ((MainActivity) context).openFragment(getString(R.string.fragment_full_map), bundle, true);
        } else if (view == btn_deliver_to_bottom_recipent_signature) {
            //Open Recipient Signature screen for the last drop off
            if (MainActivity.fragmentManager == null) {
                return;
            }
            // Opens the recipient signature for the last drop-off only, marked with the "B" label
            // and is_last_destination "true" as a string.
            Bundle args = new Bundle();
            args.putSerializable("booking", booking);
            args.putInt("dest_address_index", booking.getDestination_list().size() - 1);
            args.putString("dest_address_label", getString(R.string.label_b));
            args.putString("is_last_destination", "true");
            ((MainActivity) context).openFragment(context.getString(R.string.fragment_recipient_signature), args, true);
        } else if (view == btn_find_other_deliveries_nearby) {
            // Returns to the previous screen. This button is hidden when that screen is the
            // nearby-deliveries list.
            if (MainActivity.fragmentManager != null) {
                MainActivity.fragmentManager.popBackStack();
            }
        } else if (view == iv_parcel) {
            // Opens the viewer only when at least one parcel image exists. The list is passed as a
            // Serializable extra, so its element type must be serializable.
            if (booking.getParcel_image_list().size() > 0) {
                intent = new Intent(context, ImageFullScreenActivity.class);
                intent.putExtra("parcel_images", (Serializable) booking.getParcel_image_list());
                startActivity(intent);
            }
        }
    }

    /**
     * Only delegates to the superclass; no result from a started activity is handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Initialize fields from fragment arguments and set up views
     */
    private void setUpViews() {
        // Created once; later resumes reuse the same instance.
        if (sessionManager == null) {
            sessionManager = new DriverPrefs(getActivity());
        }

        // A new repository is created on each resume.
        bookingRepository = new BookingRepository(context);

        // New Handlers replace the old ones on every resume. onPause has already removed the
        // countdown from the previous handler, so nothing is left running on it.
        mainHandler = new Handler();
        countdownHandler = new Handler();

        //Get booking passed from previous screen
        fromScreen = getArguments().getInt("from_screen");
        // Each resume restarts from the booking passed in the arguments, not the last refreshed
        // copy, until the new details reply arrives.
        booking = (Booking) getArguments().getSerializable("booking");

        // Replaces the "Jobs" title set in onCreateView with the booking code, because onResume
        // runs after view creation.
        if (booking != null) {
            //Setting up action bar
            AppUtils.setupActionBar(getActivity(), booking.getCode(), true, true, false, null);
        }

        // Both callbacks point at this fragment, so API replies and dialog results come back here.
        bookingCallback = this;
        dialogCallback = this;

        // Switches to the system inflater, which is then used to build middle rows with no parent.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //Setup custom font
        tv_job_type.setTypeface(AppUtils.getRobotoRegular(getActivity()));
        // Applies the Roboto variants to the fixed labels. Both collect-cash labels start hidden;
        // updateBookingViews shows one based on cash_payment_from_point.
        tv_job_status.setTypeface(AppUtils.getRobotoLightTypeface(getActivity()));
        tv_express_job.setTypeface(AppUtils.getRobotoRegular(getActivity()));
        tv_standard_job.setTypeface(AppUtils.getRobotoRegular(getActivity()));
        tv_amount.setTypeface(AppUtils.getRobotoRegular(getActivity()));
        tv_payment_type.setTypeface(AppUtils.getRobotoLightTypeface(getActivity()));
        tv_addr_top.setTypeface(AppUtils.getRobotoMedium(context));
        tv_label_pick_up.setTypeface(AppUtils.getRobotoRegular(context));
        tv_label_collect_cash_point_top.setTypeface(AppUtils.getRobotoRegular(context));
        tv_label_collect_cash_point_top.setVisibility(View.GONE);
        tv_pick_up_customer_name.setTypeface(AppUtils.getRobotoMedium(context));
        tv_pick_up_address_name.setTypeface(AppUtils.getRobotoMedium(context));
        tv_pick_up_address.setTypeface(AppUtils.getRobotoLightTypeface(context));
        tv_pick_up_address_note.setTypeface(AppUtils.getRobotoLightTypeface(context));
        btn_pick_up_sender_signature.setTypeface(AppUtils.getRobotoRegular(context));
        tv_addr_bottom.setTypeface(AppUtils.getRobotoMedium(context));
        tv_addr_bottom.setTypeface(AppUtils.getRobotoMedium(context));
        tv_label_deliver_to_bottom.setTypeface(AppUtils.getRobotoRegular(context));
        tv_label_collect_cash_point_bottom.setTypeface(AppUtils.getRobotoRegular(context));
        // Hidden by default so a booking without a matching cash point shows no cash label at the
        // bottom.
        tv_label_collect_cash_point_bottom.setVisibility(View.GONE);
        tv_deliver_to_bottom_customer_name.setTypeface(AppUtils.getRobotoMedium(context));
        tv_deliver_to_bottom_address_name.setTypeface(AppUtils.getRobotoMedium(context));
        tv_deliver_to_bottom_address.setTypeface(AppUtils.getRobotoLightTypeface(context));
        tv_deliver_to_address_bottom_note.setTypeface(AppUtils.getRobotoLightTypeface(context));
        btn_deliver_to_bottom_recipent_signature.setTypeface(AppUtils.getRobotoRegular(context));
        tv_parcel_type.setTypeface(AppUtils.getRobotoMedium(context));
        tv_parcel_size.setTypeface(AppUtils.getRobotoLightTypeface(context));
        tv_note.setTypeface(AppUtils.getRobotoLightTypeface(context));
        btn_find_other_deliveries_nearby.setTypeface(AppUtils.getRobotoRegular(context));

        // Wires the fixed views to onClick. Rebinding on every resume replaces the same listener
        // and is harmless.
        btn_call_pick_up_customer.setOnClickListener(this);
        tv_pick_up_address.setOnClickListener(this);
        btn_pick_up_sender_signature.setOnClickListener(this);
        btn_call_deliver_to_bottom_customer.setOnClickListener(this);
        tv_deliver_to_bottom_address.setOnClickListener(this);
        btn_deliver_to_bottom_recipent_signature.setOnClickListener(this);
        btn_find_other_deliveries_nearby.setOnClickListener(this);
        iv_parcel.setOnClickListener(this);

        // Hides the "find other deliveries" block when the caller was the nearby-deliveries
        // screen.
        layout_btn_find_other_deliveries_nearby.setVisibility(fromScreen == AppConstants.SCREEN_NEARBY_DELIVERIES ? View.GONE : View.VISIBLE);

        // Posts rather than calls directly, so the request starts after onResume returns.
        mainHandler.post(fetchBookingRunnable);
    }

    /**
     * Hides the soft keyboard, records the activity as context, sets a default title and unlocks
     * the drawer. It then inflates and binds the layout. Data loading waits for onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base Fragment implementation creates no view, so its result is ignored and the
        // layout is inflated below.
        super.onCreateView(inflater, container, savedInstanceState);

        //Hind keyboard when create view
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        //Setup views and initialize global vars
        context = getActivity();
        // Kept until setUpViews swaps in the system inflater.
        this.inflater = inflater;
        //Setting up action bar
        AppUtils.setupActionBar(getActivity(), getString(R.string.title_jobs), true, true, false, null);

        ((MainActivity) context).setDrawerLocked(false);

        //Inflate view
        rootView = inflater.inflate(R.layout.fragment_job_detail_after_confirmed, container, false);
        //binding view
        ButterKnife.bind(this, rootView);
        // Returned after binding, so every @BindView field is set before onResume uses it.
        return rootView;
    }

    /**
     * No extra setup here; all view wiring happens in setUpViews on each resume.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Runs on every return to this screen and fully rebuilds state, including a fresh details
     * request. Data therefore refreshes whenever the driver comes back from the map or signature
     * screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        // These two static flags are cleared before invalidateOptionsMenu, so the rebuilt menu
        // omits the logout and rest items.
        AppConstants.SHOW_LOGOUT_MENU = false;
        AppConstants.SHOW_REST_MENU = false;
        // Makes the activity recreate its options menu using the flags just set.
        getActivity().invalidateOptionsMenu();
        AppUtils.initAnalytics(getActivity(), getString(R.string.ga_screen_job_detail_after_confirmation));
        // Must follow the menu and analytics setup; it also triggers the network fetch.
        setUpViews();
    }

    /**
     * Stops the express countdown while the screen is not visible; it restarts through
     * updateBookingViews after the next fetch.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Null before the first onResume, when setUpViews has not yet created the handler.
        if (countdownHandler != null) {
            countdownHandler.removeCallbacks(countdownRunnable);
        }
    }

    /**
     * Drops pending repository work together with the view, so no callback updates views that no
     * longer exist.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // clear disposes every subscription but leaves the container usable, which the next view
        // creation needs because the field is not recreated.
        disposables.clear();
    }

    //Handle ResultCallback for Dialog
    @Override
    public void onResult(Object data, int requestType, int resultCode) {
    }

    /**
     * JSON errors are ignored; the screen keeps showing whatever booking it has.
     */
    @Override
    public void onJsonError(final String jsonString, final int requestType) {
    }

    /**
     * Handles the booking details reply. Non-empty JSON is parsed into BookingDetailsEntity. Error
     * code 0 refreshes credit and the local booking, 408 sends the driver to the suspended screen
     * once, and anything else shows the server message in an error dialog.
     */
    @Override
    public void onResponse(final String jsonString, final int requestType, final int statusCode) {
        if (requestType == AppConstants.BOOKING_DETAILS_REQUEST) {
            // A null or empty body is ignored without any message.
            if (jsonString != null && !jsonString.equalsIgnoreCase("")) {
                try {
                    // Gson maps the body onto BookingDetailsEntity; a malformed body throws into
                    // the catch at the end and is only printed.
                    BookingDetailsEntity response = new GsonBuilder().create().fromJson(jsonString, BookingDetailsEntity.class);
                    // The error code and message are read before the branch; the message is used
                    // only by the error dialog.
                    int errorCode = response.getErrorCode();
                    String message = response.getMessage();

                    //Process error code
                    if (errorCode == 0 && response != null) {
                        //Update credit
                        Credit credit = sessionManager.getDriverInfo().getCredit();
                        // The credit total follows the server, and a missing credit object resets
                        // it to 0.0.
                        if (response.getCredit() != null) {
                            credit.setTotal_amount(response.getCredit().getTotal_amount());
                        } else {
                            credit.setTotal_amount(0.0);
                        }
                        // Writes the updated credit back into the stored driver info.
                        sessionManager.getDriverInfo().setCredit(credit);

                        // The id comes from the server copy, not from the argument booking.
                        final String bookingId = response.getBooking_info().getBooking_id();

                        //Fetch local booking info
                        disposables.add(bookingRepository
                                .getBooking(bookingId, sessionManager.getDriverInfo().getDriver_token())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(oldBooking -> {
                                    //Set current booking object base on Booking Id
                                    booking = oldBooking;

                                    // The local copy, or a blank Booking when none is found, is
                                    // then replaced by the server's booking_info, so the values
                                    // saved and shown are the server's.
                                    if (booking == null) {
                                        booking = new Booking();
                                    }

                                    //Get new dataset
                                    booking = response.getBooking_info();

                                    // Null lists become empty lists before saving so later size()
                                    // calls, such as in onClick and updateBookingViews, have a
                                    // list to work on.
                                    if (booking.getAdditional_fee() == null) {
                                        booking.setAdditional_fee(new ArrayList<>());
                                    }

                                    if (booking.getParcel_image_list() == null) {
                                        booking.setParcel_image_list(new ArrayList<>());
                                    }

                                    if (booking.getDestination_list() == null) {
                                        booking.setDestination_list(new ArrayList<>());
                                    }

                                    // Saves the server copy under the driver token, then redraws.
                                    // Both success and failure call updateBookingViews, so the
                                    // screen refreshes either way.
                                    disposables.add(bookingRepository
                                            .saveBooking(BookingMapper.toEntity(booking, sessionManager.getDriverInfo().getDriver_token()))
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(() -> {
                                                //Setup booking object
                                                updateBookingViews();
                                            }, error -> {
                                                // A save failure is only logged; the redraw then
                                                // reads whatever copy the repository already holds.
                                                Timber.d("Error: " + error.getLocalizedMessage());

                                                //Setup booking object
                                                updateBookingViews();
                                            }));
                                }, error -> {
                                    // A failed local read takes the same path as success: take the
                                    // server copy, fill null lists, save and redraw.
                                    Timber.d("Error: " + error.getLocalizedMessage());

                                    //Set current booking object base on Booking Id
                                    booking = new Booking();

                                    //Get new dataset
                                    booking = response.getBooking_info();

                                    if (booking.getAdditional_fee() == null) {
                                        booking.setAdditional_fee(new ArrayList<>());
                                    }

                                    if (booking.getParcel_image_list() == null) {
                                        booking.setParcel_image_list(new ArrayList<>());
                                    }

                                    if (booking.getDestination_list() == null) {
                                        booking.setDestination_list(new ArrayList<>());
                                    }

                                    // Same save-then-redraw sequence as the success path, with the
                                    // same redraw on failure.
                                    disposables.add(bookingRepository
                                            .saveBooking(BookingMapper.toEntity(booking, sessionManager.getDriverInfo().getDriver_token()))
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(() -> {
                                                //Setup booking object
                                                updateBookingViews();
                                            }, throwable -> {
                                                Timber.d("Error: " + throwable.getLocalizedMessage());

                                                //Setup booking object
                                                updateBookingViews();
                                            }));
                                }));
                    } else if (errorCode == 408) {
                        // Code 408 opens the account-suspended screen, finishes this activity and
                        // sets the flag. The flag check means this happens only once.
                        if (!sessionManager.isAccountSuspended()) {
                            startActivity(new Intent(getActivity(), AccountSuspendedActivity.class));
                            getActivity().finish();
                            sessionManager.setAccountSuspended(true);
                        }
                    } else {
                        // Any other error code shows the server message with one OK button, unless
                        // an earlier error dialog is still on screen.
                        if (dialog == null || !dialog.isShowing()) {
                            dialog = new SingleButtonDialog(getActivity(), getString(R.string.dialog_title_error), message, getString(R.string.btn_ok), AppConstants.ERROR_DIALOG_REQUEST, dialogCallback);
                            dialog.show();
                        }
                    }
                } catch (Exception e) {
                    // Parse and processing errors are printed and otherwise swallowed, so the
                    // screen keeps its previous state.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Update booking info after booking object is re-get
     */
    private void updateBookingViews() {
        // Reads the booking back from the repository on the main thread and redraws everything
        // from it. The order is: job type and pick-up texts; a standard or express branch for the
        // drop-offs and countdown; then amount, payment type, parcel details and the
        // status-specific pick-up state. The amount is the discounted total formatted "$%.2f" with
        // the device locale, so 12.5 shows as "$12.50".
        if (booking == null) {
            return;
        }

        //Get booking object after request
        disposables.add(bookingRepository
                .getBooking(booking.getBooking_id(), sessionManager.getDriverInfo().getDriver_token())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bookingResponse -> {
                    // The repository result replaces the field, so later clicks and countdown
                    // ticks use this copy.
                    booking = bookingResponse;

                    if (booking != null) {
                        // "single" (any case) shows "1 way trip"; every other type shows "Multiple
                        // drop off".
                        if (booking.getType().equalsIgnoreCase("single")){
                            tv_job_type.setText("1 way trip");
                        } else {
                            tv_job_type.setText("Multiple drop off");
                        }

                        //Show pick up customer name
                        tv_pick_up_customer_name.setText(booking.getPick_up_from());

                        //Show pick up address display name
                        tv_pick_up_address_name.setText(booking.getSrc_address_display_name());

                        //Show pick up address
                        tv_pick_up_address.setText(booking.getSrc_address());

                        //Show pick up instructions
                        if (!booking.getPick_up_instructions().equalsIgnoreCase("")) {
                            // The pick-up note is shown only when instructions are non-empty;
                            // otherwise it is hidden so no empty line remains.
                            tv_pick_up_address_note.setVisibility(View.VISIBLE);
                            tv_pick_up_address_note.setText(booking.getPick_up_instructions());
                        } else {
                            tv_pick_up_address_note.setVisibility(View.GONE);
                        }

                        //Check booking type for express or not
                        if (!booking.getDelivery_type().equalsIgnoreCase("express")) {
                            // The standard branch shows the standard badge instead of the express
                            // one and cancels any countdown left from an earlier express render.
                            layout_job_express.setVisibility(View.GONE);
                            layout_job_standard.setVisibility(View.VISIBLE);

                            // Null only before setUpViews; removing makes sure a booking that
                            // changed away from express stops counting.
                            if (countdownHandler != null) {
                                countdownHandler.removeCallbacks(countdownRunnable);
                            }

                            //Change Pick Up Label
                            tv_label_pick_up.setText(context.getString(R.string.label_pick_up_from));

                            //Multiple delivery
                            if (booking.getDestination_list().size() > 0) {
                                // With two or more destinations, every destination but the last
                                // becomes a numbered middle row and the last becomes the bottom
                                // "B" block.
                                if (booking.getDestination_list().size() > 1) {
                                    // Clears rows from the previous render; without this every
                                    // resume would append another copy of each row.
                                    layout_address_middle.removeAllViewsInLayout();
                                    //True for all drop off is after-confirm/pending
                                    boolean allDestinationPending = !booking.getStatus().equalsIgnoreCase("confirmed");

                                    // Runs size-1 times. With 3 destinations it builds rows for
                                    // indexes 0 and 1, labelled "1" and "2", and index 2 goes to
                                    // the bottom block.
                                    for (int i = 0; i < booking.getDestination_list().size() - 1; i++) {
                                        // Inflated with no parent and then added below, so the
                                        // root layout params come from addView rather than from
                                        // the XML.
                                        final RelativeLayout rlRowMiddleAddress = (RelativeLayout) inflater.inflate(R.layout.row_address_middle_after_confirmed, null);

                                        ImageView iv_addr_connector_middle = (ImageView) rlRowMiddleAddress.findViewById(R.id.iv_addr_connector_middle);
                                        TextView tv_addr_middle = (TextView) rlRowMiddleAddress.findViewById(R.id.tv_addr_middle);
                                        tv_addr_middle.setTypeface(AppUtils.getRobotoMedium(context));
                                        tv_addr_middle.setText("" + (i + 1));

                                        TextView tv_label_deliver_to_middle = (TextView) rlRowMiddleAddress.findViewById(R.id.tv_label_deliver_to_middle);
                                        tv_label_deliver_to_middle.setTypeface(AppUtils.getRobotoRegular(context));

                                        TextView tv_label_collect_cash_point_middle = (TextView) rlRowMiddleAddress.findViewById(R.id.tv_label_collect_cash_point_middle);
                                        tv_label_collect_cash_point_middle.setTypeface(AppUtils.getRobotoRegular(context));
                                        tv_label_collect_cash_point_middle.setVisibility(View.GONE);

                                        // The cash point is "A" for pick-up, "B" for the last
                                        // drop-off, or a middle row number such as "2". The label
                                        // is shown only where it matches.
                                        String cash_payment_from_point = booking.getCash_payment_from_point();

                                        Log.d("cash payment point", booking.getCash_payment_from_point());

                                        if (cash_payment_from_point.equalsIgnoreCase("A")) {
                                            tv_label_collect_cash_point_top.setVisibility(View.VISIBLE);
                                            tv_label_collect_cash_point_bottom.setVisibility(View.GONE);
                                            tv_label_collect_cash_point_middle.setVisibility(View.GONE);
                                        } else if(cash_payment_from_point.equalsIgnoreCase("B")) {
                                            tv_label_collect_cash_point_top.setVisibility(View.GONE);
                                            tv_label_collect_cash_point_bottom.setVisibility(View.VISIBLE);
                                            tv_label_collect_cash_point_middle.setVisibility(View.GONE);
                                        } else if (cash_payment_from_point.equalsIgnoreCase("" + (i + 1))) {
                                            // Matches this row's displayed number. For
                                            // cash_payment_from_point "2", the label appears on
                                            // the row for index 1.
                                            tv_label_collect_cash_point_top.setVisibility(View.GONE);
                                            tv_label_collect_cash_point_bottom.setVisibility(View.GONE);
                                            tv_label_collect_cash_point_middle.setVisibility(View.VISIBLE);
                                        } else {
                                            tv_label_collect_cash_point_top.setVisibility(View.GONE);
                                            tv_label_collect_cash_point_bottom.setVisibility(View.GONE);
                                            tv_label_collect_cash_point_middle.setVisibility(View.GONE);
                                        }

                                        //Show middle receiver name and make call
                                        TextView tv_deliver_to_middle_customer_name = (TextView) rlRowMiddleAddress.findViewById(R.id.tv_deliver_to_middle_customer_name);
                                        tv_deliver_to_middle_customer_name.setTypeface(AppUtils.getRobotoMedium(context));
                                        tv_deliver_to_middle_customer_name.setText(booking.getDestination_list().get(i).getAttention_to());

                                        ImageButton btn_call_deliver_to_middle_customer = (ImageButton) rlRowMiddleAddress.findViewById(R.id.btn_call_deliver_to_middle_customer);
                                        // Captured per row so each call button dials its own
                                        // receiver. As with the pick-up call, numbers under 8
                                        // characters are ignored.
                                        final String middleReceiverNumber = booking.getDestination_list().get(i).getReceiver_mobile();
                                        btn_call_deliver_to_middle_customer.setOnClickListener(v1 -> {
                                            if (middleReceiverNumber.length() < 8) {
                                                return;
                                            }
                                            //Setting intent data
                                            Intent intent = new Intent(Intent.ACTION_DIAL);
                                            intent.setData(Uri.parse("tel:" + middleReceiverNumber));
                                            //Start calling phone number
                                            startActivity(intent);
                                        });

                                        //Show middle address display name
                                        TextView tv_label_deliver_to_middle_address_name = (TextView) rlRowMiddleAddress.findViewById(R.id.tv_label_deliver_to_middle_address_name);
                                        tv_label_deliver_to_middle_address_name.setTypeface(AppUtils.getRobotoMedium(context));
                                        tv_label_deliver_to_middle_address_name.setText(booking.getDestination_list().get(i).getDest_address_display_name());

                                        //Show middle address
                                        final TextView tv_deliver_to_middle_address = (TextView) rlRowMiddleAddress.findViewById(R.id.tv_deliver_to_middle_address);
                                        tv_deliver_to_middle_address.setTypeface(AppUtils.getRobotoLightTypeface(context));
                                        tv_deliver_to_middle_address.setText(booking.getDestination_list().get(i).getDest_address());
                                        // The loop index is copied into a final local so the
                                        // lambdas below keep this row's index.
                                        final int finalMiddleIdx = i;
                                        tv_deliver_to_middle_address.setOnClickListener(arg0 -> {
                                            if (booking != null) {
                                                //Open Full Map for showing recipient address
                                                Bundle bundle = new Bundle();
                                                bundle.putInt("screen_id", AppConstants.SCREEN_DROP_OFF_ADDRESS);
                                                bundle.putSerializable("selected_booking", booking);
                                                // The map gets this row's destination index, for
                                                // example 1 for the row labelled "2".
                                                bundle.putInt("dest_address_index", finalMiddleIdx);

                                                ((MainActivity) context).openFragment(getString(R.string.fragment_full_map), bundle, true);
                                            }
                                        });

                                        //Show middle drop off address note
                                        TextView tv_deliver_to_address_middle_note = (TextView) rlRowMiddleAddress.findViewById(R.id.tv_deliver_to_address_middle_note);
                                        tv_deliver_to_address_middle_note.setTypeface(AppUtils.getRobotoLightTypeface(context));
                                        if (!booking.getDestination_list().get(i).getInstruction_for_driver().equalsIgnoreCase("")) {
                                            tv_deliver_to_address_middle_note.setVisibility(View.VISIBLE);
                                            tv_deliver_to_address_middle_note.setText(booking.getDestination_list().get(i).getInstruction_for_driver());
                                        } else {
                                            tv_deliver_to_address_middle_note.setVisibility(View.GONE);
                                        }

                                        //Recipient signature for middle drop off
                                        Button btn_deliver_to_middle_recipent_signature = (Button) rlRowMiddleAddress.findViewById(R.id.btn_deliver_to_middle_recipent_signature);
                                        btn_deliver_to_middle_recipent_signature.setTypeface(AppUtils.getRobotoRegular(context));
                                        // Opens the recipient signature for this middle stop, with
                                        // its index and its label number as a string.
                                        // is_last_destination is computed against size-1.
                                        btn_deliver_to_middle_recipent_signature.setOnClickListener(arg0 -> {
                                            //Open Recipient Signature screen for this drop off
                                            boolean isLastDestination = (finalMiddleIdx == (booking.getDestination_list().size() - 1) ? true : false);
                                            if (MainActivity.fragmentManager == null) {
                                                return;
                                            }
                                            Bundle args = new Bundle();
                                            args.putSerializable("booking", booking);
                                            args.putInt("dest_address_index", finalMiddleIdx);
                                            args.putString("dest_address_label", "" + (finalMiddleIdx + 1));
                                            // Passed as the string "true" or "false".
                                            args.putString("is_last_destination", String.valueOf(isLastDestination));
                                            ((MainActivity) context).openFragment(context.getString(R.string.fragment_recipient_signature), args, true);
                                        });

                                        // Overlay views of this row, toggled per status below just
                                        // like the fixed top and bottom overlays.
                                        final ImageView iv_masking_addr_connector_middle = (ImageView) rlRowMiddleAddress.findViewById(R.id.iv_masking_address_middle_layout_addr_connector_middle);
                                        final ImageView iv_deliver_to_address_middle = (ImageView) rlRowMiddleAddress.findViewById(R.id.iv_masking_address_middle_layout_deliver_to_address_middle);
                                        final ImageView iv_deliver_to_middle_customer_name = (ImageView)rlRowMiddleAddress.findViewById(R.id.iv_masking_address_middle_layout_deliver_to_middle_customer_name);
                                        final ImageView iv_deliver_to_middle_recipent_signature = (ImageView) rlRowMiddleAddress.findViewById(R.id.iv_masking_address_middle_btn_deliver_to_middle_recipent_signature);


                                        //Change Drop Off label color and Get recipient signature if DropOffStatus is slected
                                        if (booking.getStatus().equalsIgnoreCase("nobid")
                                                || booking.getStatus().equalsIgnoreCase("expired")
                                                || booking.getStatus().equalsIgnoreCase("completed")
                                                || booking.getStatus().equalsIgnoreCase("partially completed")
                                                || booking.getStatus().equalsIgnoreCase("canceled")) {
                                            // Terminal booking statuses remove all overlays and
                                            // hide the call and signature buttons, so the row is
                                            // display-only.
                                            iv_masking_addr_connector_middle.setVisibility(View.GONE);
                                            iv_deliver_to_address_middle.setVisibility(View.GONE);
                                            iv_deliver_to_middle_customer_name.setVisibility(View.GONE);
                                            iv_deliver_to_middle_recipent_signature.setVisibility(View.GONE);

                                            btn_call_deliver_to_middle_customer.setVisibility(View.GONE);
                                            tv_deliver_to_middle_address.setEnabled(false);
                                            btn_call_deliver_to_middle_customer.setEnabled(true);
                                            btn_deliver_to_middle_recipent_signature.setVisibility(View.GONE);
                                            tv_addr_middle.setBackgroundResource(R.drawable.ic_addr_green);
                                        } else if (allDestinationPending && booking.getDestination_list().get(i).getDest_status().equalsIgnoreCase("pending")) {
                                            // This is the first pending stop while the flag is
                                            // still set, so it becomes the active step: unmasked,
                                            // enabled and marked green.
                                            tv_label_deliver_to_middle.setText(getString(R.string.label_deliver_to));
                                            iv_masking_addr_connector_middle.setVisibility(View.GONE);
                                            iv_deliver_to_address_middle.setVisibility(View.GONE);
                                            iv_deliver_to_middle_customer_name.setVisibility(View.GONE);
                                            iv_deliver_to_middle_recipent_signature.setVisibility(View.GONE);

                                            btn_call_deliver_to_middle_customer.setEnabled(true);
                                            tv_deliver_to_middle_address.setEnabled(true);
                                            btn_deliver_to_middle_recipent_signature.setEnabled(true);
                                            tv_addr_middle.setBackgroundResource(R.drawable.ic_addr_green);
                                            // Clearing the flag keeps later pending stops from
                                            // also becoming active. With statuses [completed,
                                            // pending, pending] and booking "delivering", only the
                                            // row for index 1 becomes active and the bottom stays
                                            // locked.
                                            allDestinationPending = false;
                                        } else {
                                            // Not the active stop: call stays enabled while the
                                            // address and signature are disabled. A completed stop
                                            // also shows the "completed" signature style.
                                            tv_label_deliver_to_middle.setText(getString(R.string.label_deliver_to));
                                            iv_masking_addr_connector_middle.setVisibility(View.GONE);

                                            btn_call_deliver_to_middle_customer.setEnabled(true);
                                            tv_deliver_to_middle_address.setEnabled(false);
                                            btn_deliver_to_middle_recipent_signature.setEnabled(false);
                                            tv_addr_middle.setBackgroundResource(R.drawable.ic_addr);

                                            //Show completed signature state
                                            if (booking.getDestination_list().get(i).getDest_status().equalsIgnoreCase("completed")) {
                                                btn_deliver_to_middle_recipent_signature.setText(getString(R.string.btn_recipient_signature_completed));
                                                btn_deliver_to_middle_recipent_signature.setTextColor(ContextCompat.getColor(context, R.color.green_01));
                                                btn_deliver_to_middle_recipent_signature.setBackgroundResource(R.drawable.btn_signature_disabled);
                                            }

                                            // A pending stop that is not yet active keeps its
                                            // address visible and masks only the signature. A stop
                                            // that is not pending turns grey and is fully masked.
                                            if (booking.getDestination_list().get(i).getDest_status().equalsIgnoreCase("pending")) {
                                                iv_deliver_to_address_middle.setVisibility(View.GONE);
                                                iv_deliver_to_middle_recipent_signature.setVisibility(View.VISIBLE);
                                                iv_deliver_to_middle_customer_name.setVisibility(View.GONE);
                                            } else {
                                                tv_addr_middle.setBackgroundResource(R.drawable.ic_addr_grey);
                                                iv_masking_addr_connector_middle.setVisibility(View.VISIBLE);
                                                iv_deliver_to_address_middle.setVisibility(View.VISIBLE);
                                                iv_deliver_to_middle_customer_name.setVisibility(View.VISIBLE);
                                            }
                                        }
                                        // The row joins the middle container in destination order,
                                        // so the display order matches the destination list.
                                        layout_address_middle.addView(rlRowMiddleAddress);
                                    }

                                    // Connectors, the middle list and the bottom block all show
                                    // for multi-drop bookings.
                                    iv_addr_connector_top.setVisibility(View.VISIBLE);
                                    iv_addr_connector_bottom.setVisibility(View.VISIBLE);
                                    layout_address_middle.setVisibility(View.VISIBLE);
                                    layout_address_bottom.setVisibility(View.VISIBLE);

                                    //Change last receiver label to B
                                    tv_addr_bottom.setText(R.string.label_b);

                                    //Show last drop off address
                                    tv_deliver_to_bottom_address.setText(booking.getDestination_list().get(booking.getDestination_list().size() - 1).getDest_address());


                                    //Display last drop off address note
                                    if (!booking.getDestination_list().get(booking.getDestination_list().size() - 1).getInstruction_for_driver().equalsIgnoreCase("")) {
                                        // The last stop's driver instructions are shown only when
                                        // non-empty.
                                        tv_deliver_to_address_bottom_note.setVisibility(View.VISIBLE);
                                        tv_deliver_to_address_bottom_note.setText(booking.getDestination_list().get(booking.getDestination_list().size() - 1).getInstruction_for_driver());
                                    } else {
                                        tv_deliver_to_address_bottom_note.setVisibility(View.GONE);
                                    }

                                    //Change Drop Off label color and Get recipient signature if DropOffStatus is slected
                                    if (booking.getStatus().equalsIgnoreCase("nobid")
                                            || booking.getStatus().equalsIgnoreCase("expired")
                                            || booking.getStatus().equalsIgnoreCase("completed")
                                            || booking.getStatus().equalsIgnoreCase("partially completed")
                                            || booking.getStatus().equalsIgnoreCase("canceled")) {
                                        // Terminal statuses make the last stop display-only, the
                                        // same as for the middle rows.
                                        iv_masking_address_bottom_layout_deliver_to_bottom_customer_info.setVisibility(View.GONE);
                                        iv_masking_address_bottom_layout_deliver_to_bottom_address.setVisibility(View.GONE);
                                        iv_masking_address_bottom_relativeLayout.setVisibility(View.GONE);

                                        btn_call_deliver_to_bottom_customer.setVisibility(View.GONE);
                                        tv_deliver_to_bottom_address.setEnabled(false);
                                        btn_deliver_to_bottom_recipent_signature.setVisibility(View.GONE);
                                        tv_addr_bottom.setBackgroundResource(R.drawable.ic_addr_green);
                                    } else if (allDestinationPending && booking.getDestination_list().get(booking.getDestination_list().size() - 1).getDest_status().equalsIgnoreCase("pending")) {
                                        // The last stop becomes active only if no middle row took
                                        // the active step and it is pending itself. In a booking
                                        // with status "confirmed" this never happens, because the
                                        // flag starts false.
                                        tv_label_deliver_to_bottom.setText(getString(R.string.label_deliver_to));
                                        iv_masking_address_bottom_layout_deliver_to_bottom_customer_info.setVisibility(View.GONE);
                                        iv_masking_address_bottom_layout_deliver_to_bottom_address.setVisibility(View.GONE);
                                        iv_masking_address_bottom_relativeLayout.setVisibility(View.GONE);
                                        btn_call_deliver_to_bottom_customer.setEnabled(true);
                                        tv_deliver_to_bottom_address.setEnabled(true);
                                        btn_deliver_to_bottom_recipent_signature.setEnabled(true);
                                        tv_addr_bottom.setBackgroundResource(R.drawable.ic_addr_green);
                                    } else {
                                        // Locked or done: the block is masked and all actions are
                                        // disabled. A pending stop then removes the outer overlay
                                        // and keeps the default marker, while a stop that is not
                                        // pending turns grey.
                                        tv_label_deliver_to_bottom.setText(getString(R.string.label_deliver_to));
                                        iv_masking_address_bottom_layout_deliver_to_bottom_customer_info.setVisibility(View.VISIBLE);
                                        iv_masking_address_bottom_layout_deliver_to_bottom_address.setVisibility(View.VISIBLE);
                                        iv_masking_address_bottom_relativeLayout.setVisibility(View.VISIBLE);

                                        btn_call_deliver_to_bottom_customer.setEnabled(false);
                                        tv_deliver_to_bottom_address.setEnabled(false);
                                        btn_deliver_to_bottom_recipent_signature.setEnabled(false);
                                        tv_addr_bottom.setBackgroundResource(R.drawable.ic_addr);

                                        //Show completed signature state
                                        if (booking.getDestination_list().get(booking.getDestination_list().size() - 1).getDest_status().equalsIgnoreCase("completed")) {
                                            btn_deliver_to_bottom_recipent_signature.setText(getString(R.string.btn_recipient_signature_completed));
                                            btn_deliver_to_bottom_recipent_signature.setTextColor(ContextCompat.getColor(context, R.color.green_01));
                                            btn_deliver_to_bottom_recipent_signature.setBackgroundResource(R.drawable.btn_signature_disabled);
                                        }

                                        if (booking.getDestination_list().get(booking.getDestination_list().size() - 1).getDest_status().equalsIgnoreCase("pending")) {
                                            iv_masking_address_bottom_relativeLayout.setVisibility(View.GONE);
                                        } else {
                                            tv_addr_bottom.setBackgroundResource(R.drawable.ic_addr_grey);
                                        }
                                    }
                                } else {
                                    // A single destination uses only the bottom block; no middle
                                    // rows are added.
                                    iv_addr_connector_top.setVisibility(View.VISIBLE);
                                    iv_addr_connector_bottom.setVisibility(View.VISIBLE);
                                    layout_address_bottom.setVisibility(View.VISIBLE);

                                    //Change last receiver label to B
                                    tv_addr_bottom.setText(R.string.label_b);

                                    //Show drop off address
                                    tv_deliver_to_bottom_address.setText(booking.getDestination_list().get(0).getDest_address());

                                    //Display drop off address note
                                    if (!booking.getDestination_list().get(0).getInstruction_for_driver().equalsIgnoreCase("")) {
                                        tv_deliver_to_address_bottom_note.setVisibility(View.VISIBLE);
                                        tv_deliver_to_address_bottom_note.setText(booking.getDestination_list().get(0).getInstruction_for_driver());
                                    } else {
                                        tv_deliver_to_address_bottom_note.setVisibility(View.GONE);
                                    }

                                    tv_label_deliver_to_bottom.setText(context.getString(R.string.label_deliver_to));

                                    // With one destination only "A" or "B" can match. Any other
                                    // value leaves both labels as they were, hidden by default
                                    // from setUpViews.
                                    if (booking.getCash_payment_from_point().equalsIgnoreCase("A")) {
                                        tv_label_collect_cash_point_top.setVisibility(View.VISIBLE);
                                        tv_label_collect_cash_point_bottom.setVisibility(View.GONE);
                                    } else if (booking.getCash_payment_from_point().equalsIgnoreCase("B")) {
                                        tv_label_collect_cash_point_top.setVisibility(View.GONE);
                                        tv_label_collect_cash_point_bottom.setVisibility(View.VISIBLE);
                                    }

                                    //Change Drop Off label color and Get recipient signature if DropOffStatus is slected
                                    if (booking.getStatus().equalsIgnoreCase("delivering")
                                            && booking.getDestination_list().get(0).getDest_status().equalsIgnoreCase("pending")) {
                                        iv_masking_address_bottom_layout_deliver_to_bottom_customer_info.setVisibility(View.GONE);
                                        iv_masking_address_bottom_layout_deliver_to_bottom_address.setVisibility(View.GONE);
                                        iv_masking_address_bottom_relativeLayout.setVisibility(View.GONE);
                                        btn_call_deliver_to_bottom_customer.setEnabled(true);
                                        tv_deliver_to_bottom_address.setEnabled(true);
                                        btn_deliver_to_bottom_recipent_signature.setEnabled(true);
                                        // The only active case for a single stop: booking
                                        // "delivering" and the destination still pending, which
                                        // also starts the bottom ripple.
                                        tv_addr_bottom_ripple.startRippleAnimation();
                                        tv_addr_bottom.setBackgroundResource(R.drawable.ic_addr_green);
                                    } else if (booking.getStatus().equalsIgnoreCase("nobid")
                                            || booking.getStatus().equalsIgnoreCase("expired")
                                            || booking.getStatus().equalsIgnoreCase("completed")
                                            || booking.getStatus().equalsIgnoreCase("partially completed")
                                            || booking.getStatus().equalsIgnoreCase("canceled")) {
                                        iv_masking_address_bottom_layout_deliver_to_bottom_customer_info.setVisibility(View.GONE);
                                        iv_masking_address_bottom_layout_deliver_to_bottom_address.setVisibility(View.GONE);
                                        iv_masking_address_bottom_relativeLayout.setVisibility(View.GONE);

                                        btn_call_deliver_to_bottom_customer.setVisibility(View.GONE);
                                        tv_deliver_to_bottom_address.setEnabled(false);
                                        btn_deliver_to_bottom_recipent_signature.setVisibility(View.GONE);
                                        tv_addr_bottom.setBackgroundResource(R.drawable.ic_addr);
                                    } else {
                                        // Any other non-terminal status, for example "confirmed"
                                        // while the pick-up is still due, masks the stop and
                                        // disables the call, map and signature actions.
                                        iv_masking_address_bottom_layout_deliver_to_bottom_customer_info.setVisibility(View.VISIBLE);
                                        iv_masking_address_bottom_layout_deliver_to_bottom_address.setVisibility(View.VISIBLE);
                                        iv_masking_address_bottom_relativeLayout.setVisibility(View.VISIBLE);

                                        btn_call_deliver_to_bottom_customer.setEnabled(false);
                                        tv_deliver_to_bottom_address.setEnabled(false);
                                        btn_deliver_to_bottom_recipent_signature.setEnabled(false);
                                        tv_addr_bottom.setBackgroundResource(R.drawable.ic_addr);

                                        //Show completed signature state
                                        if (booking.getDestination_list().get(0).getDest_status().equalsIgnoreCase("completed")) {
                                            btn_deliver_to_bottom_recipent_signature.setText(getString(R.string.btn_recipient_signature_completed));
                                            btn_deliver_to_bottom_recipent_signature.setTextColor(ContextCompat.getColor(context, R.color.green_01));
                                            btn_deliver_to_bottom_recipent_signature.setBackgroundResource(R.drawable.btn_signature_disabled);
                                        }

                                        // Only a stop that is no longer pending greys its marker;
                                        // a pending one keeps the default marker.
                                        if (!booking.getDestination_list().get(0).getDest_status().equalsIgnoreCase("pending")) {
                                            tv_addr_bottom.setBackgroundResource(R.drawable.ic_addr_grey);
                                        }
                                    }
                                }
                            } else {
                                //No drop off list
                                iv_addr_connector_top.setVisibility(View.GONE);
                                // Without destinations only the pick-up block remains, and only an
                                // "A" cash point can be marked.
                                iv_addr_connector_bottom.setVisibility(View.GONE);
                                layout_address_bottom.setVisibility(View.GONE);

                                if (booking.getCash_payment_from_point().equalsIgnoreCase("A")) {
                                    tv_label_collect_cash_point_top.setVisibility(View.VISIBLE);
                                    tv_label_collect_cash_point_bottom.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            //Express job
                            layout_job_express.setVisibility(View.VISIBLE);
                            // Express branch: shows the countdown badge, and its drop-off layout
                            // mirrors the standard branch. Differences: "now" labels, ripples on
                            // the active stop, the call button staying enabled on locked stops,
                            // and the bottom name and display name being filled.
                            layout_job_standard.setVisibility(View.GONE);

                            // Removes any earlier copy before a possible repost, so one render
                            // leaves at most one countdown chain.
                            if (countdownHandler != null) {
                                countdownHandler.removeCallbacks(countdownRunnable);
                            }

                            //Start countdown timer
                            if (booking.getStatus().equalsIgnoreCase("pending") || booking.getStatus().equalsIgnoreCase("assigned") || booking.getStatus().equalsIgnoreCase("confirmed")
                                    || booking.getStatus().equalsIgnoreCase("delivering") || booking.getStatus().equalsIgnoreCase("returning")) {
                                // The countdown runs only for these five active statuses; terminal
                                // statuses show the badge without ticking.
                                countdownHandler.post(countdownRunnable);
                            }

                            //Change Pick Up Label
                            tv_label_pick_up.setText(context.getString(R.string.label_pick_up_now));

                            //Multiple delivery
                            if (booking.getDestination_list().size() > 0) {
                                if (booking.getDestination_list().size() > 1) {
                                    layout_address_middle.removeAllViewsInLayout();
                                    //True for all drop off is after-confirm/pending
                                    boolean allDestinationPending = !booking.getStatus().equalsIgnoreCase("confirmed");

                                    // Same row-building loop as the standard branch. Rows use the
                                    // regular typeface for the number and "deliver now" labels.
                                    for (int i = 0; i < booking.getDestination_list().size() - 1; i++) {
                                        final RelativeLayout rlRowMiddleAddress = (RelativeLayout) inflater.inflate(R.layout.row_address_middle_after_confirmed, null);

                                        ImageView iv_addr_connector_middle = (ImageView) rlRowMiddleAddress.findViewById(R.id.iv_addr_connector_middle);

                                        TextView tv_addr_middle = (TextView) rlRowMiddleAddress.findViewById(R.id.tv_addr_middle);
                                        tv_addr_middle.setTypeface(AppUtils.getRobotoRegular(context));
                                        tv_addr_middle.setText("" + (i + 1));

                                        TextView tv_label_deliver_to_middle = (TextView) rlRowMiddleAddress.findViewById(R.id.tv_label_deliver_to_middle);
                                        tv_label_deliver_to_middle.setTypeface(AppUtils.getRobotoRegular(context));

                                        TextView tv_label_collect_cash_point_middle = (TextView) rlRowMiddleAddress.findViewById(R.id.tv_label_collect_cash_point_middle);
                                        tv_label_collect_cash_point_middle.setTypeface(AppUtils.getRobotoRegular(context));
                                        tv_label_collect_cash_point_middle.setVisibility(View.GONE);

                                        String cash_payment_from_point = booking.getCash_payment_from_point();

                                        Log.d("cash payment point", booking.getCash_payment_from_point());

                                        if (cash_payment_from_point.equalsIgnoreCase("A")) {
                                            tv_label_collect_cash_point_top.setVisibility(View.VISIBLE);
                                            tv_label_collect_cash_point_bottom.setVisibility(View.GONE);
                                            tv_label_collect_cash_point_middle.setVisibility(View.GONE);
                                        } else if(cash_payment_from_point.equalsIgnoreCase("B")) {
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

                                        //Show middle receiver name and make call
                                        TextView tv_deliver_to_middle_customer_name = (TextView) rlRowMiddleAddress.findViewById(R.id.tv_deliver_to_middle_customer_name);
                                        tv_deliver_to_middle_customer_name.setTypeface(AppUtils.getRobotoMedium(context));
                                        tv_deliver_to_middle_customer_name.setText(booking.getDestination_list().get(i).getAttention_to());

                                        ImageButton btn_call_deliver_to_middle_customer = (ImageButton) rlRowMiddleAddress.findViewById(R.id.btn_call_deliver_to_middle_customer);
                                        final String middleReceiverNumber = booking.getDestination_list().get(i).getReceiver_mobile();
                                        btn_call_deliver_to_middle_customer.setOnClickListener(v1 -> {
                                            if (middleReceiverNumber.length() < 8) {
                                                return;
                                            }
                                            //Setting intent data
                                            Intent intent = new Intent(Intent.ACTION_DIAL);
                                            intent.setData(Uri.parse("tel:" + middleReceiverNumber));
                                            //Start calling phone number
                                            startActivity(intent);
                                        });

                                        //Show middle address display name
                                        TextView tv_label_deliver_to_middle_address_name = (TextView) rlRowMiddleAddress.findViewById(R.id.tv_label_deliver_to_middle_address_name);
                                        tv_label_deliver_to_middle_address_name.setTypeface(AppUtils.getRobotoMedium(context));
                                        tv_label_deliver_to_middle_address_name.setText(booking.getDestination_list().get(i).getDest_address_display_name());

                                        //Show middle address
                                        final TextView tv_deliver_to_middle_address = (TextView) rlRowMiddleAddress.findViewById(R.id.tv_deliver_to_middle_address);
                                        tv_deliver_to_middle_address.setTypeface(AppUtils.getRobotoLightTypeface(context));
                                        tv_deliver_to_middle_address.setText(booking.getDestination_list().get(i).getDest_address());
                                        final int finalMiddleIdx = i;
                                        tv_deliver_to_middle_address.setOnClickListener(arg0 -> {
                                            if (booking != null) {
                                                //Open Full Map for showing recipient address
                                                Bundle bundle = new Bundle();
                                                bundle.putInt("screen_id", AppConstants.SCREEN_DROP_OFF_ADDRESS);
                                                bundle.putSerializable("selected_booking", booking);
                                                bundle.putInt("dest_address_index", finalMiddleIdx);

                                                ((MainActivity) context).openFragment(getString(R.string.fragment_full_map), bundle, true);
                                            }
                                        });

                                        //Show middle drop off address note
                                        TextView tv_deliver_to_address_middle_note = (TextView) rlRowMiddleAddress.findViewById(R.id.tv_deliver_to_address_middle_note);
                                        tv_deliver_to_address_middle_note.setTypeface(AppUtils.getRobotoLightTypeface(context));
                                        if (!booking.getDestination_list().get(i).getInstruction_for_driver().equalsIgnoreCase("")) {
                                            tv_deliver_to_address_middle_note.setVisibility(View.VISIBLE);
                                            tv_deliver_to_address_middle_note.setText(booking.getDestination_list().get(i).getInstruction_for_driver());
                                        } else {
                                            tv_deliver_to_address_middle_note.setVisibility(View.GONE);
                                        }

                                        //Recipient signature for middle drop off
                                        Button btn_deliver_to_middle_recipent_signature = (Button) rlRowMiddleAddress.findViewById(R.id.btn_deliver_to_middle_recipent_signature);
                                        btn_deliver_to_middle_recipent_signature.setTypeface(AppUtils.getRobotoRegular(context));
                                        btn_deliver_to_middle_recipent_signature.setOnClickListener(arg0 -> {
                                            //Open Recipient Signature screen for this drop off
                                            boolean isLastDestination = (finalMiddleIdx == (booking.getDestination_list().size() - 1) ? true : false);
                                            if (MainActivity.fragmentManager == null) {
                                                return;
                                            }
                                            Bundle args = new Bundle();
                                            args.putSerializable("booking", booking);
                                            args.putInt("dest_address_index", finalMiddleIdx);
                                            args.putString("dest_address_label", "" + (finalMiddleIdx + 1));
                                            args.putString("is_last_destination", String.valueOf(isLastDestination));
                                            ((MainActivity) context).openFragment(context.getString(R.string.fragment_recipient_signature), args, true);
                                        });

                                        final ImageView iv_addr_connector_middle_master = (ImageView) rlRowMiddleAddress.findViewById(R.id.iv_masking_address_middle_layout_addr_connector_middle);
                                        final ImageView iv_deliver_to_address_middle_master = (ImageView) rlRowMiddleAddress.findViewById(R.id.iv_masking_address_middle_layout_deliver_to_address_middle);
                                        final ImageView iv_deliver_to_middle_customer_name_master = (ImageView) rlRowMiddleAddress.findViewById(R.id.iv_masking_address_middle_layout_deliver_to_middle_customer_name);
                                        final ImageView iv_deliver_to_middle_recipent_signature_master = (ImageView) rlRowMiddleAddress.findViewById(R.id.iv_masking_address_middle_btn_deliver_to_middle_recipent_signature);

                                        RippleBackground tv_addr_middle_ripple = (RippleBackground) rlRowMiddleAddress.findViewById(R.id.tv_addr_middle_ripple);
                                        ImageView rippleImageMiddle = (ImageView) rlRowMiddleAddress.findViewById(R.id.rippleImageMiddle);

                                        //Change Drop Off label color and Get recipient signature if DropOffStatus is slected
                                        if (booking.getStatus().equalsIgnoreCase("nobid")
                                                || booking.getStatus().equalsIgnoreCase("expired")
                                                || booking.getStatus().equalsIgnoreCase("completed")
                                                || booking.getStatus().equalsIgnoreCase("partially completed")
                                                || booking.getStatus().equalsIgnoreCase("canceled")) {
                                            // Terminal statuses show the default marker here,
                                            // where the standard branch shows a green one.
                                            tv_addr_middle.setBackgroundResource(R.drawable.ic_addr);
                                            iv_addr_connector_middle_master.setVisibility(View.GONE);
                                            iv_deliver_to_address_middle_master.setVisibility(View.GONE);
                                            iv_deliver_to_middle_customer_name_master.setVisibility(View.GONE);
                                            iv_deliver_to_middle_recipent_signature_master.setVisibility(View.GONE);

                                            btn_call_deliver_to_middle_customer.setVisibility(View.GONE);
                                            tv_deliver_to_middle_address.setEnabled(false);
                                            btn_deliver_to_middle_recipent_signature.setVisibility(View.GONE);
                                        } else if (allDestinationPending && booking.getDestination_list().get(i).getDest_status().equalsIgnoreCase("pending")) {
                                            // The active express stop gets the "deliver now" label
                                            // and a ripple behind its number.
                                            tv_label_deliver_to_middle.setText(getString(R.string.label_deliver_now));
                                            iv_addr_connector_middle_master.setVisibility(View.GONE);
                                            iv_deliver_to_address_middle_master.setVisibility(View.GONE);
                                            iv_deliver_to_middle_customer_name_master.setVisibility(View.GONE);
                                            iv_deliver_to_middle_recipent_signature_master.setVisibility(View.GONE);

                                            btn_call_deliver_to_middle_customer.setEnabled(true);
                                            tv_deliver_to_middle_address.setEnabled(true);
                                            btn_deliver_to_middle_recipent_signature.setEnabled(true);
                                            tv_addr_middle.setBackgroundResource(R.drawable.ic_addr_green);
                                            tv_addr_middle_ripple.startRippleAnimation();
                                            // Only the first pending stop becomes active, the same
                                            // rule as in the standard loop.
                                            allDestinationPending = false;
                                        } else {
                                            tv_label_deliver_to_middle.setText(getString(R.string.label_deliver_now));
                                            iv_addr_connector_middle_master.setVisibility(View.GONE);

                                            btn_call_deliver_to_middle_customer.setEnabled(true);
                                            tv_deliver_to_middle_address.setEnabled(false);
                                            btn_deliver_to_middle_recipent_signature.setEnabled(false);
                                            tv_addr_middle.setBackgroundResource(R.drawable.ic_addr);

                                            //Show completed signature state
                                            if (booking.getDestination_list().get(i).getDest_status().equalsIgnoreCase("completed")) {
                                                btn_deliver_to_middle_recipent_signature.setText(getString(R.string.btn_recipient_signature_completed));
                                                btn_deliver_to_middle_recipent_signature.setTextColor(ContextCompat.getColor(context, R.color.green_01));
                                                btn_deliver_to_middle_recipent_signature.setBackgroundResource(R.drawable.btn_signature_disabled);
                                            }

                                            if (booking.getDestination_list().get(i).getDest_status().equalsIgnoreCase("pending")) {
                                                iv_deliver_to_address_middle_master.setVisibility(View.GONE);
                                                iv_deliver_to_middle_recipent_signature_master.setVisibility(View.VISIBLE);
                                                iv_deliver_to_middle_customer_name_master.setVisibility(View.GONE);
                                            } else {
                                                tv_addr_middle.setBackgroundResource(R.drawable.ic_addr_grey);
                                                iv_addr_connector_middle_master.setVisibility(View.VISIBLE);
                                                iv_deliver_to_address_middle_master.setVisibility(View.VISIBLE);
                                                iv_deliver_to_middle_customer_name_master.setVisibility(View.VISIBLE);
                                            }
                                        }
                                        layout_address_middle.addView(rlRowMiddleAddress);
                                    }

                                    // The same containers are shown as in the standard branch.
                                    iv_addr_connector_top.setVisibility(View.VISIBLE);
                                    layout_address_middle.setVisibility(View.VISIBLE);
                                    iv_addr_connector_bottom.setVisibility(View.VISIBLE);
                                    layout_address_bottom.setVisibility(View.VISIBLE);

                                    //Change last receiver label to B
                                    tv_addr_bottom.setText("B");

                                    //Show last receiver name
                                    tv_deliver_to_bottom_customer_name.setText(booking.getDestination_list().get(booking.getDestination_list().size() - 1).getAttention_to());

                                    //Show last drop off address display name
                                    tv_deliver_to_bottom_address_name.setText(booking.getDestination_list().get(booking.getDestination_list().size() - 1).getDest_address_display_name());

                                    //Show last drop off address
                                    tv_deliver_to_bottom_address.setText(booking.getDestination_list().get(booking.getDestination_list().size() - 1).getDest_address());

                                    //Display last drop off address note
                                    if (!booking.getDestination_list().get(booking.getDestination_list().size() - 1).getInstruction_for_driver().equalsIgnoreCase("")) {
                                        // Uses the last destination's instructions, hidden when
                                        // empty.
                                        tv_deliver_to_address_bottom_note.setVisibility(View.VISIBLE);
                                        tv_deliver_to_address_bottom_note.setText(booking.getDestination_list().get(booking.getDestination_list().size() - 1).getInstruction_for_driver());
                                    } else {
                                        tv_deliver_to_address_bottom_note.setVisibility(View.GONE);
                                    }

                                    //Change Drop Off label color and Get recipient signature if DropOffStatus is slected
                                    if (booking.getStatus().equalsIgnoreCase("nobid")
                                            || booking.getStatus().equalsIgnoreCase("expired")
                                            || booking.getStatus().equalsIgnoreCase("completed")
                                            || booking.getStatus().equalsIgnoreCase("partially completed")
                                            || booking.getStatus().equalsIgnoreCase("canceled")) {
                                        // Terminal statuses hide every action on the last stop.
                                        iv_masking_address_bottom_layout_deliver_to_bottom_customer_info.setVisibility(View.GONE);
                                        iv_masking_address_bottom_layout_deliver_to_bottom_address.setVisibility(View.GONE);
                                        iv_masking_address_bottom_relativeLayout.setVisibility(View.GONE);

                                        btn_call_deliver_to_bottom_customer.setVisibility(View.GONE);
                                        tv_deliver_to_bottom_address.setEnabled(false);
                                        btn_deliver_to_bottom_recipent_signature.setVisibility(View.GONE);
                                        tv_addr_bottom.setBackgroundResource(R.drawable.ic_addr);
                                    } else if (allDestinationPending && booking.getDestination_list().get(booking.getDestination_list().size() - 1).getDest_status().equalsIgnoreCase("pending")) {
                                        // Active only when no middle row claimed the step and this
                                        // stop is pending; it also starts the bottom ripple.
                                        tv_label_deliver_to_bottom.setText(getString(R.string.label_deliver_now));
                                        iv_masking_address_bottom_layout_deliver_to_bottom_customer_info.setVisibility(View.GONE);
                                        iv_masking_address_bottom_layout_deliver_to_bottom_address.setVisibility(View.GONE);
                                        iv_masking_address_bottom_relativeLayout.setVisibility(View.GONE);

                                        btn_call_deliver_to_bottom_customer.setEnabled(true);
                                        tv_deliver_to_bottom_address.setEnabled(true);
                                        btn_deliver_to_bottom_recipent_signature.setEnabled(true);
                                        tv_addr_bottom.setBackgroundResource(R.drawable.ic_addr_green);
                                        tv_addr_bottom_ripple.startRippleAnimation();
                                    } else {
                                        tv_label_deliver_to_bottom.setText(getString(R.string.label_deliver_now));
                                        iv_masking_address_bottom_layout_deliver_to_bottom_customer_info.setVisibility(View.VISIBLE);
                                        iv_masking_address_bottom_layout_deliver_to_bottom_address.setVisibility(View.VISIBLE);
                                        iv_masking_address_bottom_relativeLayout.setVisibility(View.VISIBLE);

                                        // Unlike the standard branch, a locked express stop keeps
                                        // its call button enabled, so the receiver can still be
                                        // phoned.
                                        btn_call_deliver_to_bottom_customer.setEnabled(true);
                                        tv_deliver_to_bottom_address.setEnabled(false);
                                        btn_deliver_to_bottom_recipent_signature.setEnabled(false);
                                        tv_addr_bottom.setBackgroundResource(R.drawable.ic_addr);

                                        //Show completed signature state
                                        if (booking.getDestination_list().get(booking.getDestination_list().size() - 1).getDest_status().equalsIgnoreCase("completed")) {
                                            btn_deliver_to_bottom_recipent_signature.setText(getString(R.string.btn_recipient_signature_completed));
                                            btn_deliver_to_bottom_recipent_signature.setTextColor(ContextCompat.getColor(context, R.color.green_01));
                                            btn_deliver_to_bottom_recipent_signature.setBackgroundResource(R.drawable.btn_signature_disabled);
                                        }

                                        if (booking.getDestination_list().get(booking.getDestination_list().size() - 1).getDest_status().equalsIgnoreCase("pending")) {
                                            iv_masking_address_bottom_relativeLayout.setVisibility(View.GONE);
                                        } else {
                                            tv_addr_bottom.setBackgroundResource(R.drawable.ic_addr_grey);
                                        }
                                    }

                                } else {
                                    // Single express destination: the bottom block also shows the
                                    // receiver name and address display name.
                                    iv_addr_connector_top.setVisibility(View.VISIBLE);
                                    iv_addr_connector_bottom.setVisibility(View.VISIBLE);
                                    layout_address_bottom.setVisibility(View.VISIBLE);

                                    //Change last receiver label to B
                                    tv_addr_bottom.setText(R.string.label_b);

                                    //Show drop off customer name
                                    tv_deliver_to_bottom_customer_name.setText(booking.getDestination_list().get(0).getAttention_to());

                                    //Show drop off address display name
                                    tv_deliver_to_bottom_address_name.setText(booking.getDestination_list().get(0).getDest_address_display_name());

                                    //Show drop off address
                                    tv_deliver_to_bottom_address.setText(booking.getDestination_list().get(0).getDest_address());

                                    //Display drop off address note
                                    if (!booking.getDestination_list().get(0).getInstruction_for_driver().equalsIgnoreCase("")) {
                                        tv_deliver_to_address_bottom_note.setVisibility(View.VISIBLE);
                                        tv_deliver_to_address_bottom_note.setText(booking.getDestination_list().get(0).getInstruction_for_driver());
                                    } else {
                                        tv_deliver_to_address_bottom_note.setVisibility(View.GONE);
                                    }

                                    // Express single drop-offs use the "deliver now" wording.
                                    tv_label_deliver_to_bottom.setText(context.getString(R.string.label_deliver_now));

                                    if (booking.getCash_payment_from_point().equalsIgnoreCase("A")) {
                                        tv_label_collect_cash_point_top.setVisibility(View.VISIBLE);
                                        tv_label_collect_cash_point_bottom.setVisibility(View.GONE);
                                    } else if (booking.getCash_payment_from_point().equalsIgnoreCase("B")) {
                                        tv_label_collect_cash_point_top.setVisibility(View.GONE);
                                        tv_label_collect_cash_point_bottom.setVisibility(View.VISIBLE);
                                    }

                                    //Change Drop Off label color and Get recipient signature if DropOffStatus is selected
                                    if (booking.getStatus().equalsIgnoreCase("delivering")
                                            && booking.getDestination_list().get(0).getDest_status().equalsIgnoreCase("pending")) {
                                        iv_masking_address_bottom_layout_deliver_to_bottom_customer_info.setVisibility(View.GONE);
                                        iv_masking_address_bottom_layout_deliver_to_bottom_address.setVisibility(View.GONE);
                                        iv_masking_address_bottom_relativeLayout.setVisibility(View.GONE);
                                        btn_call_deliver_to_bottom_customer.setEnabled(true);
                                        tv_deliver_to_bottom_address.setEnabled(true);
                                        btn_deliver_to_bottom_recipent_signature.setEnabled(true);
                                        tv_addr_bottom.setBackgroundResource(R.drawable.ic_addr_green);
                                        // Active only while "delivering" with the stop pending,
                                        // the same as the standard single case.
                                        tv_addr_bottom_ripple.startRippleAnimation();
                                    } else if (booking.getStatus().equalsIgnoreCase("nobid")
                                            || booking.getStatus().equalsIgnoreCase("expired")
                                            || booking.getStatus().equalsIgnoreCase("completed")
                                            || booking.getStatus().equalsIgnoreCase("partially completed")
                                            || booking.getStatus().equalsIgnoreCase("canceled")) {
                                        iv_masking_address_bottom_layout_deliver_to_bottom_customer_info.setVisibility(View.GONE);
                                        iv_masking_address_bottom_layout_deliver_to_bottom_address.setVisibility(View.GONE);
                                        iv_masking_address_bottom_relativeLayout.setVisibility(View.GONE);

                                        btn_call_deliver_to_bottom_customer.setVisibility(View.GONE);
                                        tv_deliver_to_bottom_address.setEnabled(false);
                                        btn_deliver_to_bottom_recipent_signature.setVisibility(View.GONE);
                                        tv_addr_bottom.setBackgroundResource(R.drawable.ic_addr);
                                    } else {
                                        iv_masking_address_bottom_layout_deliver_to_bottom_customer_info.setVisibility(View.VISIBLE);
                                        iv_masking_address_bottom_layout_deliver_to_bottom_address.setVisibility(View.VISIBLE);
                                        iv_masking_address_bottom_relativeLayout.setVisibility(View.VISIBLE);

                                        // The call stays enabled while the address and signature
                                        // are locked.
                                        btn_call_deliver_to_bottom_customer.setEnabled(true);
                                        tv_deliver_to_bottom_address.setEnabled(false);
                                        btn_deliver_to_bottom_recipent_signature.setEnabled(false);
                                        tv_addr_bottom.setBackgroundResource(R.drawable.ic_addr);

                                        //Show completed signature state
                                        if (booking.getDestination_list().get(0).getDest_status().equalsIgnoreCase("completed")) {
                                            btn_deliver_to_bottom_recipent_signature.setText(getString(R.string.btn_recipient_signature_completed));
                                            btn_deliver_to_bottom_recipent_signature.setTextColor(ContextCompat.getColor(context, R.color.green_01));
                                            btn_deliver_to_bottom_recipent_signature.setBackgroundResource(R.drawable.btn_signature_disabled);
                                        }

                                        if (booking.getDestination_list().get(0).getDest_status().equalsIgnoreCase("pending")) {
                                            iv_masking_address_bottom_relativeLayout.setVisibility(View.GONE);
                                        } else {
                                            tv_addr_bottom.setBackgroundResource(R.drawable.ic_addr_grey);
                                        }
                                    }
                                }
                            } else {
                                //No receiver list
                                iv_addr_connector_top.setVisibility(View.GONE);
                                // No destinations: hide the connectors and the bottom block.
                                iv_addr_connector_bottom.setVisibility(View.GONE);
                                layout_address_bottom.setVisibility(View.GONE);

                                if (booking.getCash_payment_from_point().equalsIgnoreCase("A")) {
                                    tv_label_collect_cash_point_top.setVisibility(View.VISIBLE);
                                    tv_label_collect_cash_point_bottom.setVisibility(View.GONE);
                                }
                            }
                        }

                        //Change amount
                        tv_amount.setText("$" + String.format("%.2f", booking.getTotal_amount_after_discount()));

                        //Change Payment Type
                        if (booking.getPayment_type().equalsIgnoreCase("cash")) {
                            // Payment type "cash" (any case) shows the cash style; every other
                            // value, including an empty one, shows the credit style.
                            layout_payment_type.setBackgroundResource(R.drawable.bg_payment_cash_02);
                            tv_payment_type.setText(context.getString(R.string.label_cash_payment));
                        } else {
                            layout_payment_type.setBackgroundResource(R.drawable.bg_payment_credit_02);
                            tv_payment_type.setText(context.getString(R.string.label_credit_system));
                        }

                        //Booking detail
                        tv_parcel_type.setText(booking.getParcel_name());

                        // Builds the size line. For weight "5kg" with fragile set it reads "5kg,
                        // Fragile"; for an empty weight with fragile it reads "Fragile".
                        String parcelSize = booking.getWeight_name();
                        if (!booking.getWeight_name().equalsIgnoreCase("")) {
                            parcelSize += ", ";
                        }
                        if (booking.isShow_fragile()) {
                            parcelSize += "Fragile";
                            tv_parcel_size.setText(parcelSize);
                        } else {
                            tv_parcel_size.setText(parcelSize);
                        }

                        //Load parcel type image
                        if (booking.getParcel_photo_2x() != null && booking.getParcel_photo_2x().toLowerCase().contains("http")) {
                            // Loads the parcel type icon only when the URL contains "http",
                            // ignoring case. Otherwise the view keeps what the layout gives it.
                            RequestBuilder glideRequest = Glide.with(context)
                                    .load(booking.getParcel_photo_2x())
                                    .placeholder(R.drawable.ic_parcel_type_dummy);
                            // ParcelTypeImageListener is attached with the target view before the
                            // load starts.
                            glideRequest.listener(new ParcelTypeImageListener(iv_parcel_type));
                            glideRequest.into(iv_parcel_type);
                        }

                        // The thumbnail comes from the first parcel image and loads only if its
                        // URL contains "http".
                        if (booking.getParcel_image_list() != null && booking.getParcel_image_list().size() > 0 && booking.getParcel_image_list().get(0).getParcel_image().toLowerCase().contains("http")) {
                            Timber.d("booking.getParcel_image_list().get(0): " + booking.getParcel_image_list().get(0).getParcel_image());
                            RequestBuilder glideRequest = Glide.with(context)
                                    .load(booking.getParcel_image_list().get(0).getParcel_image())
                                    .override((int) context.getResources().getDimension(R.dimen.parcel_image_size_small), (int) context.getResources().getDimension(R.dimen.parcel_image_size_small))
                                    .centerCrop()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .skipMemoryCache(true)
                                    .placeholder(R.drawable.bg_dummy_parcel);
                            glideRequest.listener(new ParcelTypeImageListener(iv_parcel));
                            glideRequest.into(iv_parcel);
                        } else {
                            // Hidden with no usable photo. Nothing in this method makes it visible
                            // again on a later render.
                            iv_parcel.setVisibility(View.GONE);
                        }

                        //Display parcel description note
                        if (!booking.getDescription().equalsIgnoreCase("")) {
                            // The parcel description shows only when non-empty.
                            tv_note.setVisibility(View.VISIBLE);
                            tv_note.setText(booking.getDescription());
                        } else {
                            tv_note.setVisibility(View.GONE);
                        }

                        //Change booking status
                        if (booking.getStatus().equalsIgnoreCase("canceled")) {
                            //Show cancelled status
                            String status = booking.getStatus();
                            // The status "canceled" is displayed as "cancelled", and the pick-up
                            // becomes display-only with both markers set to the default icon.
                            status = status.equalsIgnoreCase("canceled") ? "cancelled" : status;
                            tv_job_status.setText(status);
                            tv_label_pick_up.setText(context.getString(R.string.label_pick_up_now));
                            iv_masking_address_top_layout_pick_up_address.setVisibility(View.GONE);
                            iv_masking_address_top_layout_addr_connector_top.setVisibility(View.GONE);

                            iv_masking_address_top_layout_pick_up_customer_info.setVisibility(View.GONE);
                            btn_call_pick_up_customer.setVisibility(View.GONE);
                            tv_pick_up_address.setEnabled(false);
                            btn_pick_up_sender_signature.setVisibility(View.GONE);
                            tv_addr_top.setBackgroundResource(R.drawable.ic_addr);
                            tv_addr_bottom.setBackgroundResource(R.drawable.ic_addr);

                            // Only "uncontactable before confirm" navigates: the fragment pops
                            // back to the jobs screen. The other sub-statuses leave the screen as
                            // drawn.
                            if (booking.getSub_status().equalsIgnoreCase("uncontactable before confirm")) {
                                if (MainActivity.fragmentManager == null) {
                                    // This return exits only the subscriber lambda; it is the last
                                    // step anyway.
                                    return;
                                }
                                //Call Job Fragement
                                ((MainActivity) context).popToFragment(getString(R.string.side_nav_jobs));
                            } else if (booking.getSub_status().equalsIgnoreCase("uncontactable after confirm")) {

                            } else if (booking.getSub_status().equalsIgnoreCase("cancel before confirm")) {

                            } else if (booking.getSub_status().equalsIgnoreCase("cancel after confirm")) {

                            }
                        } else if (booking.getStatus().equalsIgnoreCase("confirmed")) {
                            // "confirmed" makes the pick-up the active step: overlays removed,
                            // ripple started, all three pick-up actions enabled and the sender
                            // signature in its normal style.
                            tv_job_status.setText(getString(R.string.text_job_started));
                            iv_masking_address_top_layout_pick_up_address.setVisibility(View.GONE);
                            iv_masking_address_top_layout_addr_connector_top.setVisibility(View.GONE);
                            iv_masking_address_top_layout_pick_up_customer_info.setVisibility(View.GONE);
                            // The pick-up ripple starts only in this status.
                            tv_addr_top_ripple.startRippleAnimation();
                            btn_call_pick_up_customer.setEnabled(true);
                            tv_pick_up_address.setEnabled(true);
                            btn_pick_up_sender_signature.setEnabled(true);
                            btn_pick_up_sender_signature.setText(getString(R.string.btn_sender_signature));
                            btn_pick_up_sender_signature.setTextColor(ContextCompat.getColor(context, R.color.white_01));
                            btn_pick_up_sender_signature.setBackgroundResource(R.drawable.btn_signature_normal);
                            tv_addr_top.setBackgroundResource(R.drawable.ic_addr_green);
                            tv_addr_bottom.setBackgroundResource(R.drawable.ic_addr);
                        } else if (booking.getStatus().equalsIgnoreCase("delivering")) {
                            // "delivering" marks the pick-up as done: masked, grey and with the
                            // signature in the completed style. The sender call is still enabled.
                            tv_job_status.setText(getString(R.string.text_job_delivering));
                            tv_label_pick_up.setText(context.getString(R.string.label_pick_up_now));
                            iv_masking_address_top_layout_pick_up_address.setVisibility(View.VISIBLE);
                            iv_masking_address_top_layout_addr_connector_top.setVisibility(View.VISIBLE);

                            iv_masking_address_top_layout_pick_up_customer_info.setVisibility(View.VISIBLE);
                            btn_call_pick_up_customer.setVisibility(View.VISIBLE);
                            btn_call_pick_up_customer.setEnabled(true);
                            tv_pick_up_address.setEnabled(false);
                            btn_pick_up_sender_signature.setEnabled(false);
                            btn_pick_up_sender_signature.setText(getString(R.string.btn_sender_signature_completed));
                            btn_pick_up_sender_signature.setTextColor(ContextCompat.getColor(context, R.color.green_01));
                            btn_pick_up_sender_signature.setBackgroundResource(R.drawable.btn_signature_disabled);
                            tv_addr_top.setBackgroundResource(R.drawable.ic_addr_grey);
                        } else if (booking.getStatus().equalsIgnoreCase("returning")) {
                             // "returning" shows the status text and the same completed pick-up
                             // state as delivering, without changing the call button's visibility.
                             String status = booking.getStatus();
                             status = status.equalsIgnoreCase("canceled") ? "cancelled" : status;
                            tv_job_status.setText(status);
                            tv_label_pick_up.setText(context.getString(R.string.label_pick_up_now));
                            iv_masking_address_top_layout_pick_up_address.setVisibility(View.VISIBLE);
                            iv_masking_address_top_layout_addr_connector_top.setVisibility(View.VISIBLE);
                            iv_masking_address_top_layout_pick_up_customer_info.setVisibility(View.VISIBLE);
                            btn_call_pick_up_customer.setEnabled(true);
                            tv_pick_up_address.setEnabled(false);
                            btn_pick_up_sender_signature.setEnabled(false);
                            btn_pick_up_sender_signature.setText(getString(R.string.btn_sender_signature_completed));
                            btn_pick_up_sender_signature.setTextColor(ContextCompat.getColor(context, R.color.green_01));
                            btn_pick_up_sender_signature.setBackgroundResource(R.drawable.btn_signature_disabled);
                            tv_addr_top.setBackgroundResource(R.drawable.ic_addr_grey);
                        } else if (booking.getStatus().equalsIgnoreCase("partially completed")
                                || booking.getStatus().equalsIgnoreCase("nobid")
                                || booking.getStatus().equalsIgnoreCase("expired")
                                || booking.getStatus().equalsIgnoreCase("completed")) {
                            // Other terminal statuses show the raw status and make the pick-up
                            // display-only.
                            tv_job_status.setText(booking.getStatus());
                            tv_label_pick_up.setText(context.getString(R.string.label_pick_up_now));
                            iv_masking_address_top_layout_pick_up_address.setVisibility(View.GONE);
                            iv_masking_address_top_layout_addr_connector_top.setVisibility(View.GONE);
                            iv_masking_address_top_layout_pick_up_customer_info.setVisibility(View.GONE);
                            btn_call_pick_up_customer.setVisibility(View.GONE);
                            btn_call_pick_up_customer.setEnabled(true);
                            tv_pick_up_address.setEnabled(false);
                            btn_pick_up_sender_signature.setVisibility(View.GONE);
                            tv_addr_top.setBackgroundResource(R.drawable.ic_addr);
                        } else {
                            // Any unlisted status shows its raw text and the default marker and
                            // leaves the other pick-up views as they were.
                            tv_job_status.setText(booking.getStatus());
                            tv_addr_top.setBackgroundResource(R.drawable.ic_addr);
                        }
                    }

                }, error -> Timber.d("Error: " + error.getLocalizedMessage())));
    }
}
