/*
 * Shows the delivery step for one destination of a booking and sends its completion to the server.
 * On every resume, initViews reads the booking and destination index from the arguments, then
 * loadBookingDetails fetches a fresh booking and either pops back (destination already finished)
 * or fills the address, recipient fields, map pin and express countdown. Captured images live in
 * static fields keyed by photosKey, so they survive leaving for the signature screen or the
 * camera; resetPhotos clears them when the key changes or a completion succeeds. Complete posts a
 * single or multiple completion request whose reply lands in onResponse, while the uncontactable
 * path goes through dialogs into onResult, a venue photo and pendingBundle.
 */
package com.obsatix.fastfast_driver.fragments;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.obsatix.fastfast_driver.AccountSuspendedActivity;
import com.obsatix.fastfast_driver.MainActivity;
import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.adapters.MapInfoWindowAdapter;
import com.obsatix.fastfast_driver.api.ApiRequests;
import com.obsatix.fastfast_driver.callbacks.ResponseCallback;
import com.obsatix.fastfast_driver.callbacks.ResultCallback;
import com.obsatix.fastfast_driver.database.dao2.BookingRepository;
import com.obsatix.fastfast_driver.dialogs.RecipientUncontactableCountdownDialog;
import com.obsatix.fastfast_driver.dialogs.RecipientUncontactableDialog;
import com.obsatix.fastfast_driver.dialogs.SingleButtonDialog;
import com.obsatix.fastfast_driver.dialogs.TwoButtonDialog;
import com.obsatix.fastfast_driver.models.Booking;
import com.obsatix.fastfast_driver.network.request.CompleteBookingMultipleRequest;
import com.obsatix.fastfast_driver.network.request.CompleteBookingSingleRequest;
import com.obsatix.fastfast_driver.prefs.DriverPrefs;
import com.obsatix.fastfast_driver.utils.AppConstants;
import com.obsatix.fastfast_driver.utils.AppUtils;
import com.obsatix.fastfast_driver.utils.BitmapUtils;
import com.obsatix.fastfast_driver.utils.ImageFileProvider;
import com.obsatix.fastfast_driver.views.ParallaxScrollView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;
import timber.log.Timber;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Acts as the click listener for its own views, the API response callback, the dialog result
 * callback and the map-ready callback, so each handler tells its sources apart by view identity or
 * request code.
 */
public class RecipientSignatureFragment extends Fragment
        implements View.OnClickListener, ResponseCallback,
        ResultCallback, com.google.android.gms.maps.OnMapReadyCallback {

    /**
     * ButterKnife fills these bound views in onCreateView, so they may only be touched after that
     * bind has run.
     */
    @BindView(R.id.et_recipient_name)
    protected EditText et_recipient_name;
    @BindView(R.id.et_recipient_contact_number)
    protected EditText et_recipient_contact_number;
    @BindView(R.id.et_recipient_notes)
    protected EditText et_recipient_notes;
    @BindView(R.id.btn_complete_delivery)
    protected Button btn_complete_delivery;
    @BindView(R.id.btn_unable_to_contact_recipient)
    protected Button btn_unable_to_contact_recipient;
    @BindView(R.id.tv_label_deliver_to)
    protected TextView tv_label_deliver_to;
    @BindView(R.id.tv_deliver_to_address_name)
    protected TextView tv_deliver_to_address_name;
    @BindView(R.id.tv_deliver_to_address)
    protected TextView tv_deliver_to_address;
    @BindView(R.id.tv_label_recipient_name)
    protected TextView tv_label_recipient_name;
    @BindView(R.id.tv_label_recipient_contact_number)
    protected TextView tv_label_recipient_contact_number;
    @BindView(R.id.tv_label_recipient_signature)
    protected TextView tv_label_recipient_signature;
    @BindView(R.id.tv_label_recipient_notes)
    protected TextView tv_label_recipient_notes;
    @BindView(R.id.tv_label_location_photo)
    protected TextView tv_label_location_photo;
    @BindView(R.id.tv_express_job)
    protected TextView tv_express_job;
    @BindView(R.id.tv_standard_job)
    protected TextView tv_standard_job;
    @BindView(R.id.layout_deliver_to_info)
    protected LinearLayout layout_deliver_to_info;
    @BindView(R.id.layout_deliver_to_recipient_info)
    protected LinearLayout layout_deliver_to_recipient_info;
    @BindView(R.id.layout_recipient_contact_number)
    protected RelativeLayout layout_recipient_contact_number;
    @BindView(R.id.layout_recipient_name)
    protected RelativeLayout layout_recipient_name;
    @BindView(R.id.layout_recipient_notes)
    protected RelativeLayout layout_recipient_notes;
    @BindView(R.id.layout_recipient_signature)
    protected LinearLayout layout_recipient_signature;
    @BindView(R.id.layout_recipient_signature_and_item_photo)
    protected LinearLayout layout_recipient_signature_and_item_photo;
    @BindView(R.id.layout_location_photo)
    protected LinearLayout layout_location_photo;
    /**
     * Starts with a placeholder signature, may then receive the server signature or the local
     * signatureBitmap, and is shaken when Complete is pressed without a signature.
     */
    @BindView(R.id.iv_recipient_signature)
    protected CircleImageView iv_recipient_signature;
    @BindView(R.id.layout_job_delivery_type)
    protected RelativeLayout layout_job_delivery_type;
    @BindView(R.id.layout_job_express)
    protected LinearLayout layout_job_express;
    @BindView(R.id.layout_job_standard)
    protected LinearLayout layout_job_standard;
    /**
     * Serves both as the display for the destination or location photo and as the click target
     * that launches the camera for a location photo.
     */
    @BindView(R.id.iv_location_photo)
    protected CircleImageView iv_location_photo;
    @BindView(R.id.iv_express_job)
    protected ImageView iv_express_job;
    @BindView(R.id.sv_job_detail)
    protected ParallaxScrollView sv_job_detail;

    /**
     * Static and set to the host activity in onCreateView; the code casts it to MainActivity,
     * Activity and AppCompatActivity, so the host must be a MainActivity.
     */
    private static Context appContext;
    /**
     * Kept so that a second failing response is ignored while an error dialog is still showing,
     * rather than stacking a second dialog.
     */
    private SingleButtonDialog errorDialog;
    /**
     * Rebuilt only when none is showing, so repeated permission failures reuse the visible dialog.
     */
    private TwoButtonDialog permissionDialog;
    /**
     * The first-step uncontactable dialog opened from the button, built with mode 1.
     */
    private RecipientUncontactableDialog contactDialog;
    /**
     * The countdown variant of the uncontactable dialog, built with mode 2 from handleVenuePhoto
     * and onClick.
     */
    private RecipientUncontactableCountdownDialog uncontactableDialog;

    /*
        api call back
        pass this as a param in requesting services
         */
    private ResponseCallback requestCallback;
    /**
     * Both callbacks are set to this fragment in initViews, so every dialog and request reports
     * back into onResult or onResponse.
     */
    private ResultCallback dialogCallback;
    private DriverPrefs session;

    /**
     * First taken from the arguments, then replaced by the repository result and by the Booking
     * returned from the uncontactable dialog.
     */
    private Booking booking = null;
    private View rootView;
    /**
     * Index into the booking's destination list, defaulting to 0 when no arguments were given;
     * every per-destination read uses it, so it must be a valid index.
     */
    private int destAddressIndex = 0;

    private GoogleMapOptions mapOptions;
    private SupportMapFragment mapFragment;
    private LatLng currentLatLng, destinationLatLng;
    private View mapView;

    /**
     * Path of the raw camera file for the location photo, set in handleLocationPhoto and deleted
     * and nulled by resetPhotos.
     */
    private String locationPhotoPath = null;
    private String venuePhotoPath = null;

    /**
     * Camera output targets resolved in launchCamera; handleLocationPhoto and handleVenuePhoto
     * read them back once the camera returns.
     */
    private File locationPhotoFile,venuePhotoFile;
    /**
     * Static, so the captured images outlive this fragment instance and are shared across screens.
     * They are cleared only in resetPhotos, which also runs when another booking or destination
     * opens.
     */
    public static Bitmap signatureBitmap, locationPhotoBitmap, venuePhotoBitmap;
    /**
     * The compressed copy of the location photo (480 by 640 target) that the completion runnables
     * encode to Base64; static so it outlives the instance that captured it.
     */
    public static File compressedLocationPhotoFile;
    /**
     * Identifies which booking and destination the static images belong to, in the form
     * "bookingId_index"; booking 42 at destination 1 gives "42_1", and any other key triggers
     * resetPhotos.
     */
    private static String photosKey;

    /**
     * Holds the repository subscription so onDestroy can clear it and a late result never reaches
     * the views of a destroyed fragment.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private BookingRepository deliveryRepository;
    /**
     * mainHandler runs the completion runnables; countdownHandler drives countdownRunnable once a
     * minute for express jobs.
     */
    private Handler mainHandler,countdownHandler;
    /**
     * Display width in pixels, used as map bounds padding of a quarter width; a 1080-pixel screen
     * gives 270 pixels.
     */
    int screenWidth = 0;
    /**
     * Text drawn inside the destination map pin in onMapReady.
     */
    private String destAddressLabel = "";
    /**
     * Decides where a successful completion goes next: the jobs list when true, otherwise back one
     * screen.
     */
    private boolean isLastDestination = false;
    /**
     * Arguments for the uncontactable screen, built in handleVenuePhoto; it stays null until a
     * venue photo has been processed, yet onClick and onResult pass it along.
     */
    private Bundle pendingBundle;

    /**
     * Only inflates, binds and measures here; the real view setup runs from onResume, so it
     * happens again each time the screen returns to the front.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the soft keyboard closed on entry even though the screen holds three text fields.
        getActivity().getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Must be assigned before everything else, because all later steps read the context from
        // this static field.
        appContext = getActivity();
        ((MainActivity) appContext).setDrawerLocked(true);

        rootView = inflater.inflate(R.layout.fragment_recipient_signature, container,
                false);
        ButterKnife.bind(this, rootView);
        // Takes the display width once per view creation for the map padding in onMapReady.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        if (rootView == null) {
            initViews();
        }

        return rootView;
    }

    /**
     * Calls initViews on every resume, so returning from the signature screen or the camera
     * reloads the booking and redraws the images held in the static fields.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Turns off the two shared menu flags in AppConstants while this screen is in front.
        AppConstants.SHOW_LOGOUT_MENU = false;
        AppConstants.SHOW_REST_MENU = false;
        AppUtils.initAnalytics(getActivity(),getString(R.string.ga_screen_recipient_signature));

        if (rootView != null) {
            initViews();
        }
    }


    /**
     * Sets up collaborators, reads the arguments, resets the static photos on a new booking or
     * destination, styles and wires the views, then loads the booking last, once every view and
     * listener exists.
     */
    private void initViews() {
        // Created only once per instance, so later resumes reuse the same preferences object.
        if (session == null)
            session = new DriverPrefs(getActivity());
        // Both handlers take the looper of the calling thread, which is the main thread here
        // because initViews runs from onResume.
        deliveryRepository = new BookingRepository(appContext);
        requestCallback = this;
        dialogCallback = this;
        LayoutInflater pinInflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mainHandler = new Handler();
        countdownHandler = new Handler();

        // Expected keys are "booking" (Serializable), "dest_address_index", "dest_address_label"
        // and "is_last_destination"; the last is trimmed without a null check, so it must be
        // present whenever arguments exist.
        Bundle bundle = getArguments();
        if(bundle != null ) {
            booking = (Booking) bundle.getSerializable("booking");
            destAddressIndex = bundle.getInt("dest_address_index");
            destAddressLabel = bundle.getString("dest_address_label");
            // Case-insensitive comparison after trimming, so " TRUE " counts as true and any other
            // text, including an empty string, as false.
            isLastDestination = bundle.getString("is_last_destination").trim().equalsIgnoreCase("true");
        }

        if(booking != null) {
            // resetPhotos runs before photosKey is updated and takes its file names from the new
            // booking's id; returning to the same booking and destination keeps the captured
            // images.
            String key = booking.getBooking_id() + "_" + destAddressIndex;
            if (!key.equals(photosKey)) {
                resetPhotos();
                photosKey = key;
            }
            // Titles the action bar with the booking code.
            AppUtils.setupActionBar(getActivity(), booking.getCode(), true, true, false, null);
        }

        tv_label_deliver_to.setTypeface(AppUtils.getRobotoMedium(appContext));
        tv_deliver_to_address_name.setTypeface(AppUtils.getRobotoMedium(appContext));
        tv_deliver_to_address.setTypeface(AppUtils.getRobotoLightTypeface(appContext));
        tv_label_recipient_name.setTypeface(AppUtils.getRobotoMedium(appContext));
        et_recipient_name.setTypeface(AppUtils.getRobotoRegular(appContext));
        tv_label_recipient_contact_number.setTypeface(AppUtils.getRobotoMedium(appContext));
        et_recipient_contact_number.setTypeface(AppUtils.getRobotoRegular(appContext));
        tv_label_recipient_signature.setTypeface(AppUtils.getRobotoMedium(appContext));

        // Shows the placeholder first; loadBookingDetails later swaps in the server signature or
        // the local signatureBitmap.
        iv_recipient_signature.setImageResource(R.drawable.bg_dummy_signature);
        tv_label_location_photo.setTypeface(AppUtils.getRobotoMedium(appContext));
        tv_label_recipient_notes.setTypeface(AppUtils.getRobotoMedium(appContext));
        et_recipient_notes.setTypeface(AppUtils.getRobotoRegular(appContext));
        tv_express_job.setTypeface(AppUtils.getRobotoMedium(appContext));
        tv_standard_job.setTypeface(AppUtils.getRobotoMedium(appContext));
        btn_complete_delivery.setTypeface(AppUtils.getRobotoRegular(appContext));
        btn_unable_to_contact_recipient.setTypeface(AppUtils.getRobotoRegular(appContext));


        // All five clickable views route to onClick, which tells them apart by identity.
        layout_recipient_contact_number.setOnClickListener(this);
        layout_recipient_signature.setOnClickListener(this);
        iv_location_photo.setOnClickListener(this);
        btn_complete_delivery.setOnClickListener(this);
        btn_unable_to_contact_recipient.setOnClickListener(this);



        tv_label_deliver_to.setText(appContext.getString(R.string.label_deliver_now));
        // Floating label for the name field: it fades in when text appears while the label is
        // invisible, and fades out when the field empties while the label is visible. The
        // visibility checks stop the animation from replaying on every keystroke.
        et_recipient_name.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(tv_label_recipient_name.getVisibility() == View.INVISIBLE && s.length() > 0 ) {
                    YoYo.with(Techniques.FadeInDown)
                            .duration(500).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            // The label is made visible at the start of the fade-in so the
                            // animation is actually seen.
                            tv_label_recipient_name.setVisibility(View.VISIBLE);
                            et_recipient_name.setHint(getString(R.string.hint_notes));
                            et_recipient_name.setHintTextColor(ContextCompat.getColor(appContext,R.color.hint_light_grey_01));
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
                    }).playOn(tv_label_recipient_name);
                } else {
                    if(tv_label_recipient_name.getVisibility() == View.VISIBLE  && s.length() <=0 ) {
                        YoYo.with(Techniques.FadeOutUp)
                                .duration(500).withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {
                                et_recipient_name.setHint(getString(R.string.hint_recipient_name));
                                et_recipient_name.setHintTextColor(ContextCompat.getColor(appContext,R.color.hint_light_grey_01));
                            }
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                // The label is hidden only when the fade-out ends, so the fade-out
                                // plays on a visible view.
                                tv_label_recipient_name.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {
                            }
                        }).playOn(tv_label_recipient_name);
                    }
                }
            }
        });
        // The same floating-label logic for the contact number field, keyed on its own label's
        // visibility.
        et_recipient_contact_number.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(tv_label_recipient_contact_number.getVisibility() == View.INVISIBLE && s.length() > 0) {
                    YoYo.with(Techniques.FadeInDown)
                            .duration(500).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            tv_label_recipient_contact_number.setVisibility(View.VISIBLE);
                            et_recipient_contact_number.setHint(getString(R.string.hint_contact_number));
                            et_recipient_contact_number.setHintTextColor(ContextCompat.getColor(appContext,R.color.hint_light_grey_01));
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
                    }).playOn(tv_label_recipient_contact_number);
                } else {
                    if(tv_label_recipient_contact_number.getVisibility() == View.VISIBLE  && s.length() <=0 ) {
                        YoYo.with(Techniques.FadeOutUp)
                                .duration(500).withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {
                                et_recipient_contact_number.setHint(getString(R.string.hint_contact_number));
                                et_recipient_contact_number.setHintTextColor(ContextCompat.getColor(appContext,R.color.hint_light_grey_01));
                            }
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                tv_label_recipient_contact_number.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {
                            }
                        }).playOn(tv_label_recipient_contact_number);
                    }
                }
            }
        });
        // The same floating-label logic for the notes field.
        et_recipient_notes.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(tv_label_recipient_notes.getVisibility() == View.INVISIBLE && s.length() > 0) {
                    YoYo.with(Techniques.FadeInDown)
                            .duration(500).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            tv_label_recipient_notes.setVisibility(View.VISIBLE);
                            et_recipient_notes.setHint(getString(R.string.hint_notes));
                            et_recipient_notes.setHintTextColor(ContextCompat.getColor(appContext,R.color.hint_light_grey_01));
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
                    }).playOn(tv_label_recipient_notes);
                } else {
                    if(tv_label_recipient_notes.getVisibility() == View.VISIBLE && s.length() <= 0) {
                        YoYo.with(Techniques.FadeOutUp)
                                .duration(500).withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {
                                et_recipient_notes.setHint(getString(R.string.hint_notes));
                                et_recipient_notes.setHintTextColor(ContextCompat.getColor(appContext,R.color.hint_light_grey_01));
                            }
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                tv_label_recipient_notes.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {
                            }
                        }).playOn(tv_label_recipient_notes);
                    }
                }
            }
        });

        loadBookingDetails();
    }

    /**
     * Fetches the booking by id and driver token on the io scheduler and handles the result on the
     * main thread, replacing the booking field. An error is only logged, which leaves the booking
     * from the arguments and the views as they were.
     */
    private void loadBookingDetails() {

        if(booking != null) {
            disposables.add(deliveryRepository.getBooking(booking.getBooking_id(),session.getDriverInfo().getDriver_token())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                            booking = result;
                            // For a canceled destination it pops back only when the booking's
                            // sub-status is "uncontactable after confirm"; with any other
                            // sub-status it returns and the rest of the screen is left unfilled.
                            if ((booking.getDestination_list()).get(destAddressIndex).getDest_status().equalsIgnoreCase("canceled")) {
                                if (!booking.getSub_status().equalsIgnoreCase("uncontactable after confirm"))
                                    return;
                                if (MainActivity.fragmentManager != null) {
                                    MainActivity.fragmentManager.popBackStack();
                                }
                                return;
                            }
                            // A destination whose status is partially completed, completed, item
                            // placed at mailbox or keep item for redelivery is already done, so
                            // the screen pops back; all four comparisons ignore case.
                            if ((booking.getDestination_list()).get(destAddressIndex).getDest_status().equalsIgnoreCase("partially completed")
                                    || (booking.getDestination_list()).get(destAddressIndex).getDest_status().equalsIgnoreCase("completed")
                                    || (booking.getDestination_list()).get(destAddressIndex).getDest_status().equalsIgnoreCase("item placed at mailbox")
                                    || (booking.getDestination_list()).get(destAddressIndex).getDest_status().equalsIgnoreCase("keep item for redelivery")
                                    ) {
                                if (MainActivity.fragmentManager != null) {
                                    MainActivity.fragmentManager.popBackStack();
                                }
                                return;
                            }

                            // The map is set up only after the destination is known to be still
                            // open.
                            setupMap();
                            tv_deliver_to_address_name.setText((booking.getDestination_list()).get(destAddressIndex).getDest_address_display_name());
                            tv_deliver_to_address.setText((booking.getDestination_list()).get(destAddressIndex).getDest_address());
                            // Filled only when empty, so edits the driver typed survive the reload
                            // that follows each resume.
                            if (et_recipient_name.getText().length() == 0)
                                et_recipient_name.setText((booking.getDestination_list()).get(destAddressIndex).getAttention_to());
                            if (et_recipient_contact_number.getText().length() == 0)
                                et_recipient_contact_number.setText((booking.getDestination_list()).get(destAddressIndex).getReceiver_mobile());

                            // The server signature is loaded only when the stored value contains
                            // "http". A locally captured signatureBitmap is then set directly on
                            // the same view.
                            if ((booking.getDestination_list()).get(destAddressIndex).getImg_signature_recipient() != null
                                    && (booking.getDestination_list()).get(destAddressIndex).getImg_signature_recipient().contains("http") ) {
                                // Caches on disk but skips the memory cache, so each load decodes
                                // again from disk or network.
                                RequestBuilder<Drawable>  glideSignPhoto = com.bumptech.glide.Glide.with(appContext)
                                        .load((booking.getDestination_list()).get(destAddressIndex).getImg_signature_recipient())
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .skipMemoryCache(true)
                                        .centerCrop();
                                glideSignPhoto
                                        .listener(new ParcelTypeImageListener(iv_recipient_signature))
                                        .into(iv_recipient_signature);
                            }

                            if(signatureBitmap != null) {
                                iv_recipient_signature.setImageBitmap(signatureBitmap);
                            }


                            // Loads the destination photo from the server when its value contains
                            // "http", sized to parcel_image_size converted through dpToPx.
                            if ((booking.getDestination_list()).get(destAddressIndex).getImg_dest_address() != null
                                    && (booking.getDestination_list()).get(destAddressIndex).getImg_dest_address().contains("http") ) {
                                RequestBuilder<Drawable> glideVenuePhoto = com.bumptech.glide.Glide.with(appContext)
                                        .load((booking.getDestination_list()).get(destAddressIndex).getImg_dest_address())
                                        .override(AppUtils.dpToPx(appContext, getResources().getDimension(R.dimen.parcel_image_size)), AppUtils.dpToPx(appContext, getResources().getDimension(R.dimen.parcel_image_size)))
                                        .centerCrop()
                                        .placeholder(R.drawable.bg_dummy_image)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .skipMemoryCache(true);
                                glideVenuePhoto
                                        .listener(new ParcelTypeImageListener(iv_location_photo))
                                        .into(iv_location_photo);
                            }
                            // A local location photo is loaded into the same view afterwards, so
                            // when both exist the local one is requested after the server one.
                            if(locationPhotoBitmap != null) {
                                RequestBuilder<Drawable> glideLocationPhoto = com.bumptech.glide.Glide.with(appContext)
                                        .load(locationPhotoBitmap)
                                        .override(AppUtils.dpToPx(appContext, getResources().getDimension(R.dimen.parcel_image_size)), AppUtils.dpToPx(appContext, getResources().getDimension(R.dimen.parcel_image_size)))
                                        .centerCrop()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .skipMemoryCache(true)
                                        .placeholder(R.drawable.bg_dummy_image);
                                glideLocationPhoto
                                        .listener(new ParcelTypeImageListener(iv_location_photo))
                                        .into(iv_location_photo);

                            }

                            // Express jobs show the express badge and restart the countdown; the
                            // removeCallbacks before posting keeps repeated reloads on resume from
                            // starting a second chain on this handler.
                            if(booking.getDelivery_type().equalsIgnoreCase("express")) {
                                layout_job_express.setVisibility(View.VISIBLE);
                                layout_job_standard.setVisibility(View.GONE);

                                if(countdownHandler != null)
                                    countdownHandler.removeCallbacks(countdownRunnable);

                                // post runs the first tick at once on the main looper; later ticks
                                // reschedule themselves every minute.
                                countdownHandler.post(countdownRunnable);

                            } else {
                                // Standard jobs stop any countdown still pending and show the
                                // standard badge.
                                if(countdownHandler != null)
                                    countdownHandler.removeCallbacks(countdownRunnable);

                                layout_job_express.setVisibility(View.GONE);
                                layout_job_standard.setVisibility(View.VISIBLE);
                            }
                    }, throwable -> Timber.d("Error: " + throwable.getLocalizedMessage()))
            );
        }
    }

    /**
     * Processes a location photo after the camera returns OK: decodes a sampled bitmap for a 100
     * by 100 target, writes the compressed upload file, applies EXIF rotation, shrinks the bitmap
     * to at most 500 pixels wide, then shows the raw file in the view with a fade-in.
     */
    private void handleLocationPhoto() {
        try {
            locationPhotoPath = locationPhotoFile.getPath();

            locationPhotoBitmap = BitmapUtils.decodeSampledBitmap(locationPhotoPath, 100, 100);
            // resolveImageFile receives the existing compressed file or the name
            // "temp_photo_compressed.jpg", and the compressed result becomes the file the
            // completion request uploads.
            compressedLocationPhotoFile = BitmapUtils.compressImageToFile(480, 640, locationPhotoPath,
                    AppUtils.resolveImageFile(compressedLocationPhotoFile,appContext,"temp_photo_compressed.jpg"));

            Timber.d("01 locationPhoto.getByteCount(): " + locationPhotoBitmap.getByteCount());
            Timber.d("01 filePathLocationPhoto: " + locationPhotoPath);

            ExifInterface exif = new ExifInterface(locationPhotoPath);
            String orientString = exif
                    .getAttribute(ExifInterface.TAG_ORIENTATION);
            // A missing orientation tag counts as ORIENTATION_NORMAL, which leaves the rotation at
            // 0.
            int orientation = orientString != null ? Integer
                    .parseInt(orientString)
                    : ExifInterface.ORIENTATION_NORMAL;

            // Only the 90, 180 and 270 orientations map to a rotation; mirrored orientations stay
            // at 0.
            int rotationAngle = 0;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
                rotationAngle = 90;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
                rotationAngle = 180;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
                rotationAngle = 270;

            Timber.d("01 rotationAngle: " + rotationAngle);
            Matrix matrix = new Matrix();
            matrix.setRotate(rotationAngle,
                    (float) locationPhotoBitmap.getWidth(),
                    (float) locationPhotoBitmap.getHeight());
            // createBitmap with the rotation matrix returns a rotated copy; for 90 or 270 degrees
            // the width and height swap.
            locationPhotoBitmap = Bitmap.createBitmap(locationPhotoBitmap, 0, 0, locationPhotoBitmap.getWidth(),
                    locationPhotoBitmap.getHeight(), matrix, true);

            // Shrinks by 0.8 per pass until the width is at most 500; a 1000-pixel width goes 800,
            // 640, 512, 409 in four passes, and the height is scaled by the same factor each time.
            while (locationPhotoBitmap.getWidth() > 500) {
                locationPhotoBitmap = Bitmap.createScaledBitmap(locationPhotoBitmap, (int) ((locationPhotoBitmap.getWidth() * 0.8)),
                        (int) (locationPhotoBitmap.getHeight() * 0.8), true);
                Timber.d("01 scaled locationPhoto.getWidth(): " + locationPhotoBitmap.getWidth());
            }


            // The view shows the file itself, decoded and cropped by Glide, rather than the
            // in-memory bitmap.
            Uri imageUri = Uri.fromFile(new File(locationPhotoPath));
            RequestBuilder<Drawable> glideLocationPhoto = com.bumptech.glide.Glide.with(appContext)
                    .load(imageUri)
                    .override(AppUtils.dpToPx(appContext, getResources().getDimension(R.dimen.parcel_image_size)), AppUtils.dpToPx(appContext, getResources().getDimension(R.dimen.parcel_image_size)))
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.bg_dummy_image);
            glideLocationPhoto
                    .listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            YoYo.with(Techniques.FadeIn)
                                    .duration(300).withListener(new Animator.AnimatorListener() {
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
                            }).playOn(iv_location_photo);
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                            return false;
                        }
                    })
                    .into(iv_location_photo);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Processes the venue photo taken on the uncontactable path: decodes a power-of-two sample,
     * rotates and shrinks it like the location photo, stores the result in pendingBundle, then
     * shows the countdown dialog or opens the uncontactable screen.
     */
    private void handleVenuePhoto() {
        try {
            venuePhotoPath = venuePhotoFile.getPath();

            // Get the dimensions of the bitmap
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and
            // allocates no pixels.
            bmOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(venuePhotoPath, bmOptions);

            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            int sampleSize = 1;
            // Doubles the sample size while the shorter side divided by twice the current size is
            // still at least 500; for 3000 by 4000 the size goes 1 to 2 to 4 and stops at 8 (375),
            // decoding about 750 by 1000.
            while (Math.min(bmOptions.outWidth, bmOptions.outHeight) / (sampleSize * 2) >= 500)
                sampleSize *= 2;
            decodeOptions.inSampleSize = sampleSize;


            venuePhotoBitmap = BitmapFactory.decodeFile(venuePhotoPath, decodeOptions);
            Timber.d("01 venuePhotoRecipient.getByteCount(): " + venuePhotoBitmap.getByteCount());
            Timber.d("01 filePathVenuePhotoRecipient: " + venuePhotoPath);

            ExifInterface exif = new ExifInterface(venuePhotoPath);
            String orientString = exif
                    .getAttribute(ExifInterface.TAG_ORIENTATION);
            int orientation = orientString != null ? Integer
                    .parseInt(orientString)
                    : ExifInterface.ORIENTATION_NORMAL;

            int rotationAngle = 0;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
                rotationAngle = 90;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
                rotationAngle = 180;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
                rotationAngle = 270;

            Timber.d("01 rotationAngle: " + rotationAngle);
            Matrix matrix = new Matrix();
            matrix.setRotate(rotationAngle,
                    (float) venuePhotoBitmap.getWidth(),
                    (float) venuePhotoBitmap.getHeight());
            venuePhotoBitmap = Bitmap.createBitmap(venuePhotoBitmap, 0, 0, venuePhotoBitmap.getWidth(),
                    venuePhotoBitmap.getHeight(), matrix, true);

            while (venuePhotoBitmap.getWidth() > 500) {
                venuePhotoBitmap = Bitmap.createScaledBitmap(venuePhotoBitmap, (int) ((venuePhotoBitmap.getWidth() * 0.8)),
                        (int) (venuePhotoBitmap.getHeight() * 0.8), true);
                Timber.d("01 scaled venuePhotoRecipient.getWidth(): " + venuePhotoBitmap.getWidth());
            }

            // The bundle is built only when a booking and the shared fragment manager exist;
            // otherwise the processed bitmap stays in the static field and nothing opens.
            if (booking != null && MainActivity.fragmentManager != null) {
                Bundle args = new Bundle();
                args.putSerializable("booking", booking);
                args.putInt("dest_address_index",destAddressIndex);

                // Hands the file path and the bitmap, which is Parcelable, to the uncontactable
                // screen.
                args.putString("venue_photo_file_path",venuePhotoPath);
                args.putParcelable("venue_photo_bitmap",venuePhotoBitmap);
                pendingBundle = args;

                Timber.d("time left uncontactable before countdown: "+ booking.getTime_left_unContactable());
                // show the countdown while uncontactable time is left, otherwise open the uncontactable screen
                if (booking.getTime_left_unContactable() != 0) {
                    // The dialog reports back through dialogCallback into onResult, where a
                    // confirmation with no time left opens the uncontactable screen with
                    // pendingBundle.
                    uncontactableDialog = new RecipientUncontactableCountdownDialog(appContext, AppConstants.DIALOG_RECIPIENT_UNCONTACTABLE, booking,destAddressIndex,2,dialogCallback);
                    uncontactableDialog.show();
                } else{
                    ((MainActivity) appContext).openFragment(getString(R.string.fragment_recipient_uncontactable),args, true);
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    /**
     * Clears the three static bitmaps, deletes any recorded raw and compressed photo files and
     * nulls their references, then deletes the booking's saved photos in the app pictures folder.
     * It reads booking for those file names, so booking must be non-null, and the host must be an
     * AppCompatActivity.
     */
    private void resetPhotos() {
        signatureBitmap = null;
        locationPhotoBitmap = null;
        venuePhotoBitmap = null;


        // The raw photo paths are instance fields, so only files recorded by this instance are
        // removed here, while the static compressed file is removed whichever instance created it.
        if ( locationPhotoPath != null ) {
            AppUtils.deleteImagesNamed((AppCompatActivity) getActivity(), locationPhotoPath);
            locationPhotoPath = null;
        }
        if ( venuePhotoPath != null ) {
            AppUtils.deleteImagesNamed((AppCompatActivity) getActivity(), venuePhotoPath);
            venuePhotoPath = null;
        }

        if ( compressedLocationPhotoFile != null ) {
            AppUtils.deleteImagesNamed((AppCompatActivity) getActivity(), compressedLocationPhotoFile.getPath());
            compressedLocationPhotoFile = null;
        }

        /**
         * delete the saved photos of this booking
         */
        File appPicturesDir = AppUtils.getAppPicturesDir((AppCompatActivity) appContext);

        // Builds names as "<bookingId>_<suffix>.jpg"; booking 42 gives "42_" plus
        // LOCATION_PHOTO_NAME_SUFFIX, and the second name uses the value of
        // ACTION_TAKE_VENUE_PHOTO_RECIPIENT as its suffix.
        AppUtils.deleteImagesNamed((AppCompatActivity) getActivity(),appPicturesDir.getAbsolutePath()  + "/" + booking.getBooking_id() + "_" + AppConstants.LOCATION_PHOTO_NAME_SUFFIX + ".jpg" );
        AppUtils.deleteImagesNamed((AppCompatActivity) getActivity(),appPicturesDir.getAbsolutePath()  + "/" + booking.getBooking_id() + "_" + AppConstants.ACTION_TAKE_VENUE_PHOTO_RECIPIENT + ".jpg");


    }

    /**
     * Looks up the map fragment with id map in the child fragment manager first, then in the
     * parent one, and requests the map asynchronously, so drawing happens in onMapReady. mapView
     * is kept for the layout listener there.
     */
    private void setupMap() {
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(
                R.id.map);
        if (mapFragment == null)
            mapFragment = (SupportMapFragment) getFragmentManager().findFragmentById(
                    R.id.map);
        mapFragment.getMapAsync((com.google.android.gms.maps.OnMapReadyCallback) this);
        mapView = mapFragment.getView();
    }

    /**
     * Uses the same lookup order as setupMap and removes the map from whichever manager holds it;
     * a commit after state is saved throws, and any exception is only logged.
     */
    private void removeMapFragment() {
        try {
            SupportMapFragment fragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
            if (fragment != null) {
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                ft.remove(fragment);
                ft.commit();
            } else {
                fragment = (SupportMapFragment) getFragmentManager().findFragmentById(R.id.map);
                if (fragment == null)
                    return;
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.remove(fragment);
                ft.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the map before the fragment is destroyed and clears the subscriptions so a pending
     * repository result is dropped.
     */
    @Override
    public void onDestroy() {
        removeMapFragment();
        super.onDestroy();
        disposables.clear();
    }

    /**
     * Stops the countdown while the screen is hidden; loadBookingDetails starts it again on the
     * next resume.
     */
    @Override
    public void onPause() {
        if(countdownHandler != null)
            countdownHandler.removeCallbacks(countdownRunnable);
        super.onPause();
    }

    /**
     * Handles camera results only: -1 is RESULT_OK and any other result returns early. Permissions
     * are checked again before a photo is processed, because the file needs both camera and
     * storage access.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Timber.d("requestCode: " + requestCode);
        Timber.d("resultCode: " + resultCode);
        Timber.d("resultCode RESULT_OK: " + -1);
        Timber.d("resultCode RESULT_CANCELED: " + 0);
        Timber.d("resultCode RESULT_FIRST_USER: " + 1);
        Timber.d("requestCode Constants.ACTION_TAKE_LOCATION_PHOTO: " + AppConstants.ACTION_TAKE_LOCATION_PHOTO);
        Timber.d("requestCode Constants.ACTION_TAKE_VENUE_PHOTO_RECIPIENT: " + AppConstants.ACTION_TAKE_VENUE_PHOTO_RECIPIENT);


        try {
            if (requestCode == AppConstants.ACTION_TAKE_LOCATION_PHOTO) {
                if (resultCode != -1)
                    return;
                if (ContextCompat.checkSelfPermission(appContext, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(appContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    handleLocationPhoto();
                } else {
                    ActivityCompat.requestPermissions((Activity) appContext,
                            new String[]{android.Manifest.permission.CAMERA,android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            9996);


                    // Below API 23 permissions come with installation and requestPermissions shows
                    // no prompt, so a dialog offering the settings screen is shown instead.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        if (permissionDialog == null ||
                                !permissionDialog.isShowing()) {
                            permissionDialog = new TwoButtonDialog(appContext, getString(R.string.dialog_title_alert),
                                    getString(R.string.alert_message_no_camera_permission_granted),
                                    getString(R.string.btn_deny),
                                    getString(R.string.btn_go_settings),
                                    AppConstants.DIALOG_CAMERA_PERMISSION, dialogCallback);
                            permissionDialog.show();
                        }

                    }
                }
            } else if (requestCode == AppConstants.ACTION_TAKE_VENUE_PHOTO_RECIPIENT) {
                if (resultCode != -1)
                    return;
                if (ContextCompat.checkSelfPermission(appContext, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(appContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    handleVenuePhoto();
                } else {
                    ActivityCompat.requestPermissions((Activity) appContext,
                            new String[]{android.Manifest.permission.CAMERA,android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            9996);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        if (permissionDialog == null ||
                                !permissionDialog.isShowing()) {
                            permissionDialog = new TwoButtonDialog(appContext, getString(R.string.dialog_title_alert),
                                    getString(R.string.alert_message_no_camera_permission_granted),
                                    getString(R.string.btn_deny),
                                    getString(R.string.btn_go_settings),
                                    AppConstants.DIALOG_CAMERA_PERMISSION, dialogCallback);
                            permissionDialog.show();
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Enables the compass, zoom controls and the custom info window, then draws one pin at the
     * destination and centres on it at zoom 15. mapType 1 is the normal road map.
     */
    @Override
    public void onMapReady(GoogleMap map) {

        map.getUiSettings().setCompassEnabled(true);
        map.getUiSettings().setZoomControlsEnabled(true);
        map.setInfoWindowAdapter(new MapInfoWindowAdapter(getActivity()));
        map.setMapType(1);

        mapOptions = new GoogleMapOptions();
        mapOptions.mapType(1);

        mapOptions.compassEnabled(false);
        mapOptions.rotateGesturesEnabled(false);
        mapOptions.scrollGesturesEnabled(false);
        mapOptions.tiltGesturesEnabled(false);
        mapOptions.zoomControlsEnabled(false);
        mapOptions.zoomGesturesEnabled(false);
        mapOptions.mapToolbarEnabled(false);

        try {
            map.setMyLocationEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        map.setBuildingsEnabled(true);

        if (booking != null && map != null) {
            map.clear();

            // These defaults stay in place when the destination has no coordinates.
            currentLatLng = AppConstants.DEFAULT_CURRENT_LATLNG;
            destinationLatLng = AppConstants.DEFAULT_DESTINATION_LATLNG;
            // This local variable shadows the field and stays null unless coordinates are present;
            // the field is updated from it below.
            LatLng destinationLatLng =  null;

            // Both latitude and longitude must be nonzero, so a point lying exactly on the equator
            // or the prime meridian counts as missing.
            if(booking.getDestination_list().get(destAddressIndex).getDest_address_latitude() != 0.0
                    && booking.getDestination_list().get(destAddressIndex).getDest_address_longitude() !=0.0 ) {

                destinationLatLng = new LatLng(booking.getDestination_list().get(destAddressIndex).getDest_address_latitude(),
                        booking.getDestination_list().get(destAddressIndex).getDest_address_longitude());
                Timber.d("booking.getDestination_list().get(destAddressIndex).getDest_address_latitude(): "
                        + booking.getDestination_list().get(destAddressIndex).getDest_address_latitude());
                Timber.d("booking.getDestination_list().get(destAddressIndex).getDestAddressLon(): "
                        + booking.getDestination_list().get(destAddressIndex).getDest_address_longitude());


                currentLatLng = destinationLatLng;
                this.destinationLatLng = destinationLatLng;

                LayoutInflater pinInflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The pin layout is inflated, labelled with destAddressLabel, rendered to a bitmap
                // and used as the marker icon.
                View custMarkerCurrent = pinInflater.inflate(R.layout.map_pin_dest, null);
                TextView tv_label_dest = (TextView) custMarkerCurrent.findViewById(R.id.tv_label_dest);
                tv_label_dest.setTypeface(AppUtils.getRobotoMedium(appContext));
                tv_label_dest.setText(destAddressLabel);
                Bitmap iconBitmap = AppUtils.viewToBitmap(appContext, custMarkerCurrent);

                com.google.android.gms.maps.model.MarkerOptions markerOptions = new com.google.android.gms.maps.model.MarkerOptions();

                markerOptions.position(destinationLatLng);
                markerOptions.title(booking.getDestination_list().get(destAddressIndex).getDest_address_display_name());
                markerOptions.draggable(false);
                markerOptions.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(iconBitmap));

                map.addMarker(markerOptions);

            }

            // A point 0.05 degrees south of the current position widens the bounds southward;
            // latitude 1.30 adds 1.25.
            LatLng cLatLng = new LatLng(currentLatLng.latitude - 0.05, currentLatLng.longitude);

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(currentLatLng);
            builder.include(this.destinationLatLng);
            builder.include(cLatLng);
            LatLngBounds bounds = builder.build();

            // Moves straight to the destination at zoom 15. If that throws IllegalStateException,
            // the code waits for the next layout pass and animates to the bounds with a
            // quarter-width padding instead.
            try {
                if (mapView.getViewTreeObserver().isAlive()) {
                    map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(destinationLatLng, 15f));
                }
            } catch (IllegalStateException illegalStateException) {
                if (mapView.getViewTreeObserver().isAlive()) {
                    mapView.getViewTreeObserver()
                            .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                                @SuppressLint("NewApi")
                                @SuppressWarnings("deprecation")
                                @Override
                                public void onGlobalLayout() {

                                    // The listener removes itself on its first call so the camera
                                    // animates only once; releases before Jelly Bean only have the
                                    // older method name.
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                        mapView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                    } else {
                                        mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    }
                                    map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(bounds, screenWidth / 4));

                                }

                            });
                }
                illegalStateException.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ticks once a minute for express jobs: it counts the minutes left in a 90-minute window that
     * starts at the booking's confirmed time, restyles and animates the badge, and reschedules
     * itself. An empty confirmed time stops the chain.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if(booking != null  &&   !booking.getComfirmed_on().equalsIgnoreCase("")) {
                try {

                    Calendar expiryCal = Calendar.getInstance();

                    Calendar currentCal = Calendar.getInstance();

                    // The confirmed time is parsed with the shared AppConstants.DATE_FORMAT; a
                    // parse failure lands in the catch below.
                    Date expiryDT = AppConstants.DATE_FORMAT.parse(booking.getComfirmed_on());
                    expiryCal.setTime(expiryDT);
                    expiryCal.add(Calendar.MINUTE, 90);
                    long diffMs = expiryCal.getTime().getTime() - currentCal.getTime().getTime();
                    // Integer division truncates toward zero; confirmed at 10:00 and now 10:45:30
                    // gives an expiry of 11:30 and 44.5 minutes, shown as 44.
                    long diffMins = diffMs / (60 * 1000);


                    // Only a positive count keeps the normal style. With under a minute left the
                    // count is already 0 and the alert style shows, and after expiry the text goes
                    // negative, such as "-5 mins".
                    if(diffMins > 0) {
                        layout_job_delivery_type.setBackgroundResource(R.drawable.bg_booking_type);
                        iv_express_job.setImageResource(R.drawable.ic_flash);
                    } else {
                        layout_job_delivery_type.setBackgroundResource(R.drawable.bg_booking_type_alert);
                        iv_express_job.setImageResource(R.drawable.ic_flash_white);
                    }



                    tv_express_job.setText(diffMins + " "+getString(R.string.label_mins));
                    // Each tick bounces the minutes text and flashes the icon for one second.
                    YoYo.with(Techniques.Bounce).duration(1000).withListener(new Animator.AnimatorListener(){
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
                    }).playOn(tv_express_job);
                    YoYo.with(Techniques.Flash).duration(1000).withListener(new Animator.AnimatorListener(){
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
                    }).playOn(iv_express_job);

                    // Rescheduled only when the tick succeeds; an exception is logged and ends the
                    // chain until the next reload.
                    countdownHandler.postDelayed(countdownRunnable, 60000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                countdownHandler.removeCallbacks(countdownRunnable);
            }
        }
    };

    /**
     * Builds the completion request for a booking with a single destination: token, booking id,
     * trimmed name and notes, the Base64 signature and, if present, the compressed location photo.
     * The reply arrives in onResponse under REQUEST_COMPLETE_BOOKING_SINGLE.
     */
    private Runnable completeSingleRunnable = new Runnable() {
        @Override
        public void run() {

            CompleteBookingSingleRequest completeBookingSingleRequest = new CompleteBookingSingleRequest();
            completeBookingSingleRequest.setDriver_token(session.getDriverInfo().getDriver_token());
            completeBookingSingleRequest.setBooking_id(booking.getBooking_id());
            completeBookingSingleRequest.setReceived_by(et_recipient_name.getText().toString().trim());
            completeBookingSingleRequest.setNote(et_recipient_notes.getText().toString().trim());
            // onClick posts this runnable only when signatureBitmap is non-null.
            completeBookingSingleRequest.setSignature(AppUtils.encodeBitmapToBase64(signatureBitmap));
            if(compressedLocationPhotoFile != null)
                completeBookingSingleRequest.setDest_address(AppUtils.fileToBase64(compressedLocationPhotoFile));

            ApiRequests.sendCompleteBookingSingle(appContext, AppConstants.REQUEST_COMPLETE_BOOKING_SINGLE, requestCallback, completeBookingSingleRequest, true);
        }
    };

    /**
     * Same as the single request, plus the id of the current destination, so the server completes
     * only that stop; the reply arrives under REQUEST_COMPLETE_BOOKING_MULTIPLE.
     */
    private Runnable completeMultipleRunnable = new Runnable() {
        @Override
        public void run() {
            CompleteBookingMultipleRequest completeBookingMultipleRequest = new CompleteBookingMultipleRequest();
            completeBookingMultipleRequest.setBooking_id(booking.getBooking_id());
            completeBookingMultipleRequest.setDriver_token(session.getDriverInfo().getDriver_token());
            completeBookingMultipleRequest.setReceived_by(et_recipient_name.getText().toString().trim());
            completeBookingMultipleRequest.setNote(et_recipient_notes.getText().toString().trim());
            completeBookingMultipleRequest.setSignature(AppUtils.encodeBitmapToBase64(signatureBitmap));
            completeBookingMultipleRequest.setDestination_id(String.valueOf(booking.getDestination_list().get(destAddressIndex).getDest_id()));

            if(compressedLocationPhotoFile != null)
                completeBookingMultipleRequest.setDest_address(AppUtils.fileToBase64(compressedLocationPhotoFile));

            ApiRequests.sendCompleteBookingMultiple(appContext, AppConstants.REQUEST_COMPLETE_BOOKING_MULTIPLE, requestCallback, completeBookingMultipleRequest, true);
        }
    };

    /**
     * Hides the keyboard first, then dispatches by view identity.
     */
    @Override
    public void onClick(View v) {
        AppUtils.hideKeyboard((AppCompatActivity) getActivity());
        if (v == layout_recipient_contact_number) {
            // Dials only numbers of at least 8 characters, so "91234567" opens the dialer
            // prefilled; ACTION_DIAL needs no call permission because the driver still places the
            // call.
            if(booking.getDestination_list().get(destAddressIndex).getReceiver_mobile().length() >=8) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + booking.getDestination_list().get(destAddressIndex).getReceiver_mobile()));
                startActivity(intent);
            }
        } else if (v == layout_recipient_signature ) {
            // Opens the full signature screen; loadBookingDetails shows whatever signatureBitmap
            // holds on the next resume.
            if (MainActivity.fragmentManager != null) {

                Bundle args = new Bundle();
                args.putInt("screen_id", AppConstants.SCREEN_RECIPIENT_SIGNATURE);
                ((MainActivity) appContext).openFragment(appContext.getString(R.string.fragment_full_signature), args, true);
            }
        } else if (v == iv_location_photo) {
            if (ContextCompat.checkSelfPermission(appContext, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(appContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // Photo type 1 selects the location photo file, and the action code routes the
                // result to handleLocationPhoto.
                launchCamera(1, AppConstants.ACTION_TAKE_LOCATION_PHOTO);
            } else {
                ActivityCompat.requestPermissions((Activity) appContext,
                        new String[]{android.Manifest.permission.CAMERA,android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        9996);
                if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {

                    if (permissionDialog == null ||
                            !permissionDialog.isShowing()) {
                        permissionDialog = new TwoButtonDialog(appContext, getString(R.string.dialog_title_alert),
                                getString(R.string.alert_message_no_camera_permission_granted),
                                getString(R.string.btn_deny),
                                getString(R.string.btn_go_settings),
                                AppConstants.DIALOG_CAMERA_PERMISSION, dialogCallback);
                        permissionDialog.show();

                    }
                }
            }
        } else if (v == btn_complete_delivery) {
            // Without a signature the signature view shakes and nothing is sent.
            if(signatureBitmap == null) {
                if(signatureBitmap == null ) {
                    YoYo.with(Techniques.Shake).duration(500).playOn(iv_recipient_signature);
                }
                return;
            }

            // A list of zero or one destinations uses the single endpoint; longer lists use the
            // multiple endpoint with the destination id.
            if( booking.getDestination_list().size() <=1 ) {
                mainHandler.post(completeSingleRunnable);
            } else {
                mainHandler.post(completeMultipleRunnable);
            }


        } else if (v == btn_unable_to_contact_recipient ) {

            // When a countdown dialog is already showing, a new one is shown, and with no time
            // left the uncontactable screen opens at once with pendingBundle; otherwise the
            // first-step dialog opens.
            if (uncontactableDialog != null
                    && uncontactableDialog.isShowing()) {
                uncontactableDialog = new RecipientUncontactableCountdownDialog(appContext, AppConstants.DIALOG_RECIPIENT_UNCONTACTABLE, booking,destAddressIndex,2,dialogCallback);
                uncontactableDialog.show();

                if (booking.getTime_left_unContactable() ==0)
                    ((MainActivity) appContext).openFragment(appContext.getString(R.string.fragment_recipient_uncontactable),pendingBundle, true);
                return;
            }


            // Its choice comes back through onResult under DIALOG_RECIPIENT_UNCONTACTABLE.
            contactDialog = new RecipientUncontactableDialog(appContext, AppConstants.DIALOG_RECIPIENT_UNCONTACTABLE, booking,destAddressIndex,1,dialogCallback);
            contactDialog.show();
        }

    }

    /**
     * Both branches parse the same reply: an empty reply is ignored, errorCode 0 means success,
     * and 408 sends the driver to the suspended-account screen. Any other code shows the server
     * message in an error dialog, and parse failures are only logged.
     */
    @Override
    public void onResponse(String response, int requestCode, int status) {
        if (requestCode == AppConstants.REQUEST_COMPLETE_BOOKING_SINGLE) {

            if (response == null || response.equalsIgnoreCase(""))
                return;
            try {
                /*
                 * errorCode 0 means success
                 */
                int errorCode = 0;
                String errorMessage = "";
                JSONObject jObj = new JSONObject(response);
                // A literal "null" counts as absent; {"errorCode":"null"} stays 0 and takes the
                // success path, while {"errorCode":"408"} parses to 408 because getInt also
                // accepts numeric strings.
                if (jObj.has("errorCode") && !jObj.getString("errorCode").equalsIgnoreCase("null"))
                    errorCode = jObj.getInt("errorCode");
                if (jObj.has("message") && !jObj.getString("message").equalsIgnoreCase("null"))
                    errorMessage = jObj.getString("message");

                if (errorCode == 0) {
                    // Success clears the stored photos first, then opens the jobs list after the
                    // last destination or pops back to the booking otherwise.
                    resetPhotos();

                    if(isLastDestination)
                        ((MainActivity) appContext).goToJobs();
                    else {
                        if (MainActivity.fragmentManager != null) {
                            MainActivity.fragmentManager.popBackStack();
                        }
                    }

                } else {
                    if(errorCode == 408) {

                        // The stored flag makes the suspended screen open once, even if more error
                        // replies arrive.
                        if(!session.isAccountSuspended()) {
                            Intent intent = new Intent(getActivity(),AccountSuspendedActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                            session.setAccountSuspended(true);
                        }

                    } else {
                        if (errorDialog != null
                                && errorDialog.isShowing()) {
                            return;
                        }
                        errorDialog = new SingleButtonDialog(getActivity(), getString(R.string.dialog_title_error),
                                errorMessage,
                                getString(R.string.btn_ok),
                                AppConstants.DIALOG_ERROR, dialogCallback);
                        errorDialog.show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == AppConstants.REQUEST_COMPLETE_BOOKING_MULTIPLE) {
            // Same handling as the single branch, except a 408 reply also clears the stored
            // photos.
            if (response == null || response.equalsIgnoreCase(""))
                return;
            try {
                /*
                 * errorCode 0 means success
                 */
                int errorCode = 0;
                String errorMessage = "";
                JSONObject jObj = new JSONObject(response);
                if (jObj.has("errorCode") && !jObj.getString("errorCode").equalsIgnoreCase("null"))
                    errorCode = jObj.getInt("errorCode");
                if (jObj.has("message") && !jObj.getString("message").equalsIgnoreCase("null"))
                    errorMessage = jObj.getString("message");

                if (errorCode == 0) {
                    resetPhotos();

                    if(isLastDestination)
                        ((MainActivity) appContext).goToJobs();
                    else {
                        if (MainActivity.fragmentManager != null) {
                            MainActivity.fragmentManager.popBackStack();
                        }
                    }

                } else {
                    if(errorCode == 408) {

                        if(!session.isAccountSuspended()) {
                            Intent intent = new Intent(getActivity(),AccountSuspendedActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                            session.setAccountSuspended(true);
                        }
                        resetPhotos();

                    } else {
                        if (errorDialog != null
                                && errorDialog.isShowing()) {
                            return;
                        }
                        errorDialog = new SingleButtonDialog(getActivity(), getString(R.string.dialog_title_error),
                                errorMessage,
                                getString(R.string.btn_ok),
                                AppConstants.DIALOG_ERROR, dialogCallback);
                        errorDialog.show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Handles dialog results. RESULT_TAKE_VENUE_PHOTO opens the camera for a venue photo after
     * checking permissions, and RESULT_CONFIRM_UNCONTACTABLE takes the Booking from the dialog and
     * opens the uncontactable screen once no time is left. The permission dialog's second button
     * opens the app's settings page.
     */
    @Override
    public void onResult(Object results, int requestCode, int resultCode) {
        if (requestCode == AppConstants.DIALOG_RECIPIENT_UNCONTACTABLE) {
            if (resultCode == AppConstants.RESULT_TAKE_VENUE_PHOTO) {
                if (ContextCompat.checkSelfPermission(appContext, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(appContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // Photo type 2 selects the venue photo file, and the action code routes the
                    // result to handleVenuePhoto.
                    launchCamera(2, AppConstants.ACTION_TAKE_VENUE_PHOTO_RECIPIENT);
                } else {
                    ActivityCompat.requestPermissions((Activity) appContext,
                            new String[]{android.Manifest.permission.CAMERA,android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            9996);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        if (permissionDialog == null ||
                                !permissionDialog.isShowing()) {
                            permissionDialog = new TwoButtonDialog(appContext, getString(R.string.dialog_title_alert),
                                    getString(R.string.alert_message_no_camera_permission_granted),
                                    getString(R.string.btn_deny),
                                    getString(R.string.btn_go_settings),
                                    AppConstants.DIALOG_CAMERA_PERMISSION, dialogCallback);
                            permissionDialog.show();
                        }

                    }
                }
            } else if (resultCode == AppConstants.RESULT_CONFIRM_UNCONTACTABLE) {
                // results must be a Booking; time left other than 0 keeps the driver on this
                // screen.
                booking = (Booking) results;

                Timber.d("Time left uncontactable: "+ booking.getTime_left_unContactable());
                if (booking.getTime_left_unContactable() != 0)
                    return;

               ((MainActivity) appContext).openFragment(appContext.getString(R.string.fragment_recipient_uncontactable),pendingBundle, true);


            } else if (resultCode == AppConstants.RESULT_CONFIRM_UNCONTACTABLE) {
                booking = (Booking) results;

                Timber.d("Time left uncontactable: "+ booking.getTime_left_unContactable());
                if (booking.getTime_left_unContactable() != 0)
                    return;

                ((MainActivity) appContext).openFragment(appContext.getString(R.string.fragment_sender_uncontactable),pendingBundle, true);


            }
        } else if (requestCode == AppConstants.DIALOG_CAMERA_PERMISSION) {
            // The second button is the one labelled btn_go_settings. onActivityResult has no
            // branch for this request code, so coming back from settings goes through the normal
            // onResume path.
            if (resultCode == AppConstants.RESULT_SECOND_BUTTON) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + appContext.getPackageName()));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(intent, 9997);
            }
        }
    }

    /**
     * Left empty, so JSON errors reported by the request layer produce no reaction here.
     */
    @Override
    public void onJsonError(String response, int requestCode) {
    }

    /**
     * Resolves the output file for the chosen photo type, with both types passing the name
     * "temp_photo.jpg", and starts the camera for a result under actionCode. Without a camera app
     * the failure is only logged.
     */
    private void launchCamera(int photoType, int actionCode) {

        if(photoType ==1)
            locationPhotoFile = AppUtils.resolveImageFile(locationPhotoFile,appContext,"temp_photo.jpg");
        else
            venuePhotoFile = AppUtils.resolveImageFile(venuePhotoFile,appContext,"temp_photo.jpg");

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        try {
            Uri uri = null;

            // With external storage mounted, the file is shared through a FileProvider content URI
            // so the camera app can write to it; otherwise the fixed ImageFileProvider.BASE_URI is
            // used.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                uri = FileProvider.getUriForFile(getContext(),"com.obsatix.fastfast_driver.fileprovider",photoType == 1 ? locationPhotoFile : venuePhotoFile);
            } else {
                uri = ImageFileProvider.BASE_URI;
            }

            // With EXTRA_OUTPUT the image is written to the target file, which is why
            // handleLocationPhoto and handleVenuePhoto read the file and never the returned
            // Intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.putExtra("return-data", true);

            startActivityForResult(intent, actionCode);

        } catch (ActivityNotFoundException e) {

            Timber.d("cannot take picture :: " + e.getMessage());
        }
    }


}
