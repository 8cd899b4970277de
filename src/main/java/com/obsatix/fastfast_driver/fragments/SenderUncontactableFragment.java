/*
 * Fragment where the driver records that the sender could not be reached. Submitting needs a
 * non-blank note, and the map shows a pin at the driver's last stored location. The booking, the
 * venue photo path and the venue photo bitmap come from the arguments and are read by initViews,
 * which runs from onResume once the view has been inflated. Submit first reads the stored
 * location, then posts submitRunnable to send the step 02 request. onResponse parses the reply,
 * saves the returned booking and pops back to the jobs screen, or it opens the suspended screen or
 * an error dialog. Cancel removes the venue photo and pops back.
 */
package com.obsatix.fastfast_driver.fragments;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obsatix.fastfast_driver.AccountSuspendedActivity;
import com.obsatix.fastfast_driver.MainActivity;
import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.adapters.MapInfoWindowAdapter;
import com.obsatix.fastfast_driver.api.ApiRequests;
import com.obsatix.fastfast_driver.callbacks.ResponseCallback;
import com.obsatix.fastfast_driver.callbacks.ResultCallback;
import com.obsatix.fastfast_driver.database.dao2.BookingRepository;
import com.obsatix.fastfast_driver.database.dao2.LocationRepository;
import com.obsatix.fastfast_driver.database.mapper.BookingMapper;
import com.obsatix.fastfast_driver.dialogs.SingleButtonDialog;
import com.obsatix.fastfast_driver.models.Booking;
import com.obsatix.fastfast_driver.models.BookingDetailsEntity;
import com.obsatix.fastfast_driver.models.Location;
import com.obsatix.fastfast_driver.network.request.UncontactableAfterComfirmStep02Request;
import com.obsatix.fastfast_driver.prefs.DriverPrefs;
import com.obsatix.fastfast_driver.utils.AppConstants;
import com.obsatix.fastfast_driver.utils.AppUtils;
import com.obsatix.fastfast_driver.views.ParallaxScrollView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import timber.log.Timber;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Screen where the driver reports the sender as uncontactable. A non-blank note is required. The
 * driver's stored location is shown on the map. Submitting sends step 02 with the venue photo and
 * coordinates, then stores the response's booking and returns to the jobs list.
 */
public class SenderUncontactableFragment extends Fragment implements View.OnClickListener, ResponseCallback,
        ResultCallback, com.google.android.gms.maps.OnMapReadyCallback {

    /**
     * Static reference to the hosting activity, set in onCreateView and shared by every instance
     * of this class. It is cast to MainActivity for the drawer lock and for popToFragment.
     */
    private static Context appContext;
    /**
     * Inflated layout. onResume treats a non-null value as the signal that initViews can run.
     */
    private View rootView;

    /**
     * Views bound by ButterKnife in onCreateView. They stay null until bind runs, so all styling
     * and listener setup must come after it.
     */
    @BindView(R.id.sv_sender_uncontactable)
    protected ParallaxScrollView sv_sender_uncontactable;
    @BindView(R.id.layout_top)
    protected LinearLayout layout_top;
    @BindView(R.id.tv_title_sender_uncontactable)
    protected TextView tv_title_sender_uncontactable;
    @BindView(R.id.tv_description_sender_uncontactable)
    protected TextView tv_description_sender_uncontactable;
    @BindView(R.id.tv_date_time)
    protected TextView tv_date_time;
    @BindView(R.id.layout_bottom)
    protected LinearLayout layout_bottom;
    @BindView(R.id.layout_notes)
    protected RelativeLayout layout_notes;
    @BindView(R.id.layout_notes_details)
    protected LinearLayout layout_notes_details;
    @BindView(R.id.tv_label_notes)
    protected TextView tv_label_notes;
    @BindView(R.id.et_notes)
    protected EditText et_notes;
    @BindView(R.id.btn_cancel)
    protected Button btn_cancel;
    @BindView(R.id.btn_submit)
    protected Button btn_submit;

    /**
     * Booking read from the arguments. Its id goes into the request, and after a successful submit
     * it is replaced by the server's booking_info.
     */
    private Booking booking = null;
    private SupportMapFragment mapFragment;
    /**
     * LocationRepository that supplies the driver's stored location, both for the map pin and
     * before each submit.
     */
    private LocationRepository bookingRepository;
    /**
     * BookingRepository used after a successful submit to look up the booking and then save it.
     */
    private BookingRepository driverDatabase;
    private com.google.android.gms.maps.GoogleMapOptions mapOptions;
    private DriverPrefs sessionManager;

    /**
     * Handler created in initViews on the thread that runs it. Submit posts submitRunnable through
     * it.
     */
    private Handler handler;
    /**
     * Last location read from LocationRepository. submitRunnable reads its lat and lon, so it is
     * assigned just before that runnable is posted.
     */
    private Location myLocation;
    /**
     * Kept so onResponse does not open a second error dialog while one is still showing.
     */
    private SingleButtonDialog errorDialog;

    private View mapView;
    /**
     * Venue photo path from the arguments. When it is non-empty, the map pin loads this file.
     * Cancel clears it to an empty string.
     */
    private String venuePhotoFilePath = null;
    /**
     * Static venue bitmap from the arguments that is Base64-encoded into the request. Cancel sets
     * it to null.
     */
    public static Bitmap venuePhotoBitmap;

    /**
     * Both callbacks point at this fragment. They are assigned in initViews, before any request or
     * dialog can use them.
     */
    private ResponseCallback requestCallback;
    private ResultCallback dialogCallback;

    /**
     * Holds every Rx subscription for location and booking work. onDestroy clears it, which
     * disposes them so results that arrive later run no handlers.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Hides the keyboard, locks the drawer, then inflates and binds the layout. The rest of the
     * setup is done by initViews.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // SOFT_INPUT_STATE_ALWAYS_HIDDEN keeps the keyboard closed when the screen opens, even
        // though the notes field can take focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        appContext = getActivity();

        ((MainActivity) appContext).setDrawerLocked(true);

        rootView = inflater.inflate(R.layout.fragment_sender_uncontactable, container, false);
        // Binding must follow inflate and come before initViews, which styles the bound views and
        // attaches listeners to them.
        ButterKnife.bind(this, rootView);

        // rootView has just been inflated, so this branch does not run here and the setup happens
        // through onResume's call to initViews.
        if (rootView == null) {
            initViews();
        }

        return rootView;
    }

    /**
     * Creates the preferences and repositories, reads the arguments, styles the views, wires both
     * buttons and the notes watcher, and then starts the map and the date line. It needs
     * getArguments() to be non-null. Because it runs on every resume, each of these steps repeats
     * whenever the screen comes back to the front.
     */
    private void initViews() {
        // Preferences are created once and reused on later resumes, while the repositories below
        // are rebuilt on every call.
        if (sessionManager == null) {
            sessionManager = new DriverPrefs(getActivity());
        }

        driverDatabase = new BookingRepository(appContext);
        bookingRepository = new LocationRepository(appContext);

        requestCallback = this;
        dialogCallback = this;

        LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        handler = new Handler();

        // An absent key yields null, which leaves the booking, the path or the bitmap null. A null
        // booking skips the action bar title, the date line and the map pin.
        booking = (Booking) getArguments().getSerializable("booking");
        venuePhotoFilePath = getArguments().getString("venue_photo_file_path");
        venuePhotoBitmap = getArguments().getParcelable("venue_photo_bitmap");

        if (booking != null) {
            AppUtils.setupActionBar(getActivity(), booking.getCode(), true,
                    true, false, null);
        }

        tv_title_sender_uncontactable.setTypeface(AppUtils.getRobotoMedium(appContext));
        tv_description_sender_uncontactable.setTypeface(AppUtils.getRobotoLight(appContext));
        tv_date_time.setTypeface(AppUtils.getRobotoLight(appContext));
        tv_label_notes.setTypeface(AppUtils.getRobotoMedium(appContext));
        et_notes.setTypeface(AppUtils.getRobotoRegular(appContext));
        btn_cancel.setTypeface(AppUtils.getRobotoRegular(appContext));
        btn_submit.setTypeface(AppUtils.getRobotoRegular(appContext));

        btn_cancel.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        // Floating label for the notes field, checked after every edit. Typing the first character
        // into an empty field (length 0 to 1, label INVISIBLE) fades the label in, and deleting
        // back to length 0 (label VISIBLE) fades it out. Any other edit changes nothing.
        TextWatcher tw = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (tv_label_notes.getVisibility() == View.INVISIBLE && s.length() > 0) {
                    YoYo.with(Techniques.FadeInDown)
                            .duration(500)
                            .withListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationEnd(Animator animation) {}

                                @Override
                                public void onAnimationCancel(Animator animation) {}

                                @Override
                                public void onAnimationRepeat(Animator animation) {}

                                @Override
                                public void onAnimationStart(Animator animation) {
                                    // The label is made visible at the start so the fade-in can be
                                    // seen. The hint is reset to grey, which undoes the red set by
                                    // a rejected submit.
                                    tv_label_notes.setVisibility(View.VISIBLE);

                                    et_notes.setHint(getString(R.string.hint_notes));
                                    et_notes.setHintTextColor(ContextCompat.getColor(appContext,
                                            R.color.hint_light_grey_01));
                                }
                            })
                            .playOn(tv_label_notes);
                } else if (tv_label_notes.getVisibility() == View.VISIBLE && s.length() <= 0) {
                    YoYo.with(Techniques.FadeOutUp)
                            .duration(500)
                            .withListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // The label is hidden only at the end so the whole fade-out
                                    // plays before it disappears.
                                    tv_label_notes.setVisibility(View.INVISIBLE);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {}

                                @Override
                                public void onAnimationRepeat(Animator animation) {}

                                @Override
                                public void onAnimationStart(Animator animation) {
                                    // Resets the hint to grey, as the fade-in does, so an emptied
                                    // field never keeps the red error colour.
                                    et_notes.setHint(getString(R.string.hint_notes));
                                    et_notes.setHintTextColor(ContextCompat.getColor(appContext,
                                            R.color.hint_light_grey_01));
                                }
                            })
                            .playOn(tv_label_notes);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        };
        et_notes.addTextChangedListener(tw);

        // The map and the date run last, after the booking has been read, because both check it.
        setupMap();
        updateDateTime();
    }

    /**
     * Shows the current device time, not a time taken from the booking, formatted with
     * DISPLAY_DATE_TIME_FORMAT and upper-cased. Nothing is shown when there is no booking.
     */
    private void updateDateTime() {
        if (booking != null) {
            Calendar c = Calendar.getInstance();
            tv_date_time.setText(AppConstants.DISPLAY_DATE_TIME_FORMAT.format(c.getTime()).toUpperCase());
        }
    }

    /**
     * Removes the fragment found under R.id.map, first among child fragments and then in the
     * parent manager, which is the same order setupMap uses. It returns quietly if neither manager
     * has the fragment, and any exception is only printed.
     */
    private void removeMapFragment() {
        try {
            SupportMapFragment f =
                    (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
            FragmentTransaction ft;
            if (f != null) {
                ft = getChildFragmentManager().beginTransaction();
                ft.remove(f);
            } else {
                f = (SupportMapFragment) getFragmentManager().findFragmentById(R.id.map);
                if (f == null) return;
                ft = getFragmentManager().beginTransaction();
                ft.remove(f);
            }
            // commit can throw once the state has been saved, and the catch absorbs that.
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the map fragment under R.id.map, checking child fragments first, and requests the map
     * asynchronously so onMapReady draws the pin later. mapView is kept so that a camera move can
     * wait for layout.
     */
    private void setupMap() {
        this.mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        if (this.mapFragment == null) {
            this.mapFragment = (SupportMapFragment) getFragmentManager().findFragmentById(R.id.map);
        }
        this.mapFragment.getMapAsync(this);
        this.mapView = this.mapFragment.getView();
    }

    @Override
    public void onDestroy() {
        // The map fragment is removed before super.onDestroy, and the subscriptions are cleared
        // after it, so pending location or booking results are dropped.
        removeMapFragment();
        super.onDestroy();
        disposables.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Turns off the global logout and rest menu flags while this screen is resumed.
        AppConstants.SHOW_LOGOUT_MENU = false;
        AppConstants.SHOW_REST_MENU = false;

        // Reports this screen's name to analytics on every resume.
        AppUtils.initAnalytics(getActivity(), getString(R.string.ga_screen_sender_uncontactable));

        // This runs on every resume, so the listeners, the map request and the date line are
        // rebuilt each time the fragment returns to the front.
        if (rootView != null) {
            initViews();
        }
    }

    /**
     * Turns on the compass, zoom controls, info windows and building display. When a booking
     * exists, it reads the driver's stored location and places a pin there. With a venue photo
     * path, the pin's image is loaded by Glide and the result goes to
     * SenderUncontactableMapListener. Without a path, the pin is drawn at once.
     */
    @Override
    public void onMapReady(final GoogleMap map) {
        map.getUiSettings().setCompassEnabled(true);
        map.getUiSettings().setZoomControlsEnabled(true);
        map.setInfoWindowAdapter(new MapInfoWindowAdapter(getActivity()));
        map.setMapType(1);

        mapOptions = new com.google.android.gms.maps.GoogleMapOptions();

        mapOptions.mapType(1);
        mapOptions.compassEnabled(false);
        mapOptions.rotateGesturesEnabled(false);
        mapOptions.scrollGesturesEnabled(false);
        mapOptions.tiltGesturesEnabled(false);
        mapOptions.zoomControlsEnabled(false);
        mapOptions.zoomGesturesEnabled(false);
        mapOptions.mapToolbarEnabled(false);

        // The catch keeps a failure here from stopping the rest of the map setup.
        try {
            map.setMyLocationEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        map.setBuildingsEnabled(true);

        if (booking != null && map != null) {
            // Clears markers left by earlier map callbacks, so repeated resumes do not pile pins
            // onto the same map.
            map.clear();

            LatLng initCameraPosition = AppConstants.INIT_CAMERA_POSITION;
            LatLng nightCameraPosition = AppConstants.SECONDARY_CAMERA_POSITION;

            // The location is read on the io scheduler and handled on the main thread, where views
            // and the map may be touched. The subscription is tracked so onDestroy can drop it.
            disposables.add(
                    bookingRepository.getLocation(sessionManager.getDriverInfo().getDriver_token())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(location -> {
                                        myLocation = location;

                                        // A latitude or longitude of exactly 0 counts as unset,
                                        // and no pin is added. For example, lat 3.1 with lon 0
                                        // fails the check and leaves the map empty.
                                        if (location != null && location.getLat() != 0 && myLocation.getLon() != 0) {
                                            LatLng myCurrentLatLng = new LatLng(myLocation.getLat(),
                                                    myLocation.getLon());

                                            Timber.d("myLastLocation.getLat(): " +
                                                    myLocation.getLat());
                                            Timber.d("myLastLocation.getLon(): " +
                                                    myLocation.getLon());

                                            View markerView = null;
                                            LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                            // The pin layout is inflated without a parent because
                                            // it is only rendered to a bitmap, never attached to
                                            // the screen.
                                            markerView = inflater.inflate(R.layout.map_pin_src, null);

                                            final CircleImageView iv_photo_src = (CircleImageView) markerView.findViewById(R.id.iv_photo_src);
                                            final TextView tv_label_src = (TextView) markerView.findViewById(R.id.tv_label_src);
                                            tv_label_src.setTypeface(AppUtils.getRobotoMedium(appContext));

                                            // A null or empty path takes the else branch and gets
                                            // no photo.
                                            if (venuePhotoFilePath != null && !venuePhotoFilePath.equalsIgnoreCase("")) {
                                                iv_photo_src.setVisibility(View.VISIBLE);
                                                tv_label_src.setVisibility(View.GONE);

                                                Uri venuePhotoUri = Uri.fromFile(new File(venuePhotoFilePath));
                                                // Both override dimensions use
                                                // map_pin_image_size_small passed through dpToPx,
                                                // which gives a square, centre-cropped image. The
                                                // memory cache is skipped while the disk cache stays
                                                // on.
                                                RequestBuilder requestBuilder = com.bumptech.glide.Glide.with(appContext)
                                                        .load(venuePhotoUri)
                                                        .override(AppUtils.dpToPx(appContext, getResources().getDimension(R.dimen.map_pin_image_size_small)), AppUtils.dpToPx(appContext, getResources().getDimension(R.dimen.map_pin_image_size_small)))
                                                        .centerCrop()
                                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                        .skipMemoryCache(true);

                                                final View finalMarkerView = markerView;
                                                // Hands the fragment, the map, the pin view and the
                                                // position to SenderUncontactableMapListener, which
                                                // receives Glide's result for the pin image.
                                                requestBuilder.listener(new SenderUncontactableMapListener(this, map, finalMarkerView, myCurrentLatLng));
                                                requestBuilder.into(iv_photo_src);
                                            } else {
                                                iv_photo_src.setVisibility(View.GONE);
                                                tv_label_src.setVisibility(View.GONE);

                                                // Without a photo the pin is drawn at once, with
                                                // both its image and its label hidden.
                                                addCurrentLocationMarker(map, markerView, myCurrentLatLng);
                                            }
                                        }
                                    },
                                    throwable -> Timber.d("Error: " +
                                            throwable.getLocalizedMessage()))
            );
        }
    }

    /**
     * Renders the pin view to a bitmap, adds it as a marker titled with label_my_current_location,
     * and centres the camera on it at zoom 15. It takes the map, the pin view and the position as
     * arguments instead of reading fields.
     */
    void addCurrentLocationMarker(GoogleMap map, View markerView,
                                          LatLng myCurrentLatLng) {
        // The pin view is captured once here, so it must already hold its final content; later
        // changes to the view do not reach the marker.
        Bitmap markerBitmap = AppUtils.viewToBitmap(appContext, markerView);

        com.google.android.gms.maps.model.MarkerOptions markerOptions = new com.google.android.gms.maps.model.MarkerOptions();
        markerOptions.position(myCurrentLatLng);
        markerOptions.title(getString(R.string.label_my_current_location));
        markerOptions.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(markerBitmap));

        map.addMarker(markerOptions);

        // If moveCamera throws IllegalStateException, the same move is deferred to the next global
        // layout pass of the map view.
        try {
            if (this.mapView.getViewTreeObserver().isAlive()) {
                map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(myCurrentLatLng,
                        15.0f));
            }
        } catch (IllegalStateException e) {
            if (this.mapView.getViewTreeObserver().isAlive()) {
                this.mapView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @SuppressLint("NewApi")
                            @Override
                            public void onGlobalLayout() {
                                // removeGlobalOnLayoutListener is the pre-API-16 name for the same
                                // removal. The listener removes itself before moving, so it fires
                                // only once.
                                if (Build.VERSION.SDK_INT < 16) {
                                    mapView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                } else {
                                    mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }
                                map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(myCurrentLatLng,
                                        15.0f));
                            }
                        });
            }
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dialog callback. Only TASK_DIALOG_GO_BACK pops the back stack, so the error dialog's
     * TASK_DIALOG_ERROR result changes nothing.
     */
    @Override
    public void onResult(Object object, int taskCode, int resultCode) {
        if (taskCode == AppConstants.TASK_DIALOG_GO_BACK) {
            if (MainActivity.fragmentManager != null) {
                MainActivity.fragmentManager.popBackStack();
            }
        }
    }

    @Override
    public void onJsonError(String executedMethodName, int taskCode) {

    }

    /**
     * Acts only on TASK_UNCONTACTABLE_STEP_02 with a non-empty body and branches on errorCode.
     * Code 0 saves the returned booking and goes to jobs, 408 opens the suspended screen, and any
     * other code re-enables submit and shows the server's message.
     */
    @Override
    public void onResponse(String response, int taskCode, int statusCode) {

        if (taskCode == AppConstants.TASK_UNCONTACTABLE_STEP_02) {
            if (response != null && !response.equalsIgnoreCase("")) {
                try {
                    // Parsing and every branch run inside one try, so a malformed body or a
                    // missing booking_info is only printed.
                    BookingDetailsEntity jsonResp = new com.google.gson.GsonBuilder().create()
                            .fromJson(response, BookingDetailsEntity.class);

                    int errorCode = jsonResp.getErrorCode();
                    String errorMsg = jsonResp.getMessage();

                    if (errorCode == 0) {
                        // The reply's booking id is used to look up the local copy before saving.
                        String bookingId = jsonResp.getBooking_info().getBooking_id();

                        disposables.add(
                                driverDatabase.getBooking(bookingId,
                                        sessionManager.getDriverInfo().getDriver_token())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(booking -> {
                                                    // Whatever the lookup returns, this.booking ends up
                                                    // as the reply's booking_info. Null lists on it are
                                                    // replaced with empty ones before BookingMapper
                                                    // turns it into an entity.
                                                    this.booking = booking;

                                                    if (this.booking == null)
                                                        this.booking = new Booking();

                                                    this.booking = jsonResp.getBooking_info();

                                                    if (this.booking.getAdditional_fee() == null)
                                                        this.booking.setAdditional_fee(new ArrayList<>());
                                                    if (this.booking.getParcel_image_list() == null)
                                                        this.booking.setParcel_image_list(new ArrayList<>());
                                                    if (this.booking.getDestination_list() == null)
                                                        this.booking.setDestination_list(new ArrayList<>());

                                                    // The response's booking is stored. Navigation to
                                                    // the jobs list happens whether the save succeeds or
                                                    // fails.
                                                    disposables.add(
                                                            driverDatabase.saveBooking(BookingMapper.toEntity(this.booking,
                                                                    sessionManager.getDriverInfo().getDriver_token()))
                                                                    .subscribeOn(Schedulers.io())
                                                                    .observeOn(AndroidSchedulers.mainThread())
                                                                    .subscribe(() -> {
                                                                                // popToFragment goes back to the screen named by
                                                                                // side_nav_jobs. It runs only when MainActivity's
                                                                                // static fragmentManager is set.
                                                                                if (MainActivity.fragmentManager != null) {
                                                                                    ((MainActivity) appContext).popToFragment(
                                                                                            getString(R.string.side_nav_jobs));
                                                                                }
                                                                            },
                                                                            throwable -> {
                                                                                Timber.d("Error: " +
                                                                                        throwable.getLocalizedMessage());

                                                                                if (MainActivity.fragmentManager != null) {
                                                                                    ((MainActivity) appContext).popToFragment(
                                                                                            getString(R.string.side_nav_jobs));
                                                                                }
                                                                            })
                                                    );
                                                },
                                                throwable -> {
                                                    // If the lookup fails, the same save and
                                                    // navigation run using the response's booking_info.
                                                    Timber.d("Error: " +
                                                            throwable.getLocalizedMessage());

                                                    booking = new Booking();

                                                    booking = jsonResp.getBooking_info();

                                                    // Null lists are replaced here too, so BookingMapper
                                                    // receives the same shape as on the success path.
                                                    if (booking.getAdditional_fee() == null)
                                                        booking.setAdditional_fee(new ArrayList<>());
                                                    if (booking.getParcel_image_list() == null)
                                                        booking.setParcel_image_list(new ArrayList<>());
                                                    if (booking.getDestination_list() == null)
                                                        booking.setDestination_list(new ArrayList<>());

                                                    disposables.add(
                                                            driverDatabase.saveBooking(BookingMapper.toEntity(booking,
                                                                    sessionManager.getDriverInfo().getDriver_token()))
                                                                    .subscribeOn(Schedulers.io())
                                                                    .observeOn(AndroidSchedulers.mainThread())
                                                                    .subscribe(() -> {
                                                                                if (MainActivity.fragmentManager != null) {
                                                                                    ((MainActivity) appContext).popToFragment(
                                                                                            getString(R.string.side_nav_jobs));
                                                                                }
                                                                            },
                                                                            throwable1 -> {
                                                                                Timber.d("Error: " +
                                                                                        throwable1.getLocalizedMessage());

                                                                                if (MainActivity.fragmentManager != null) {
                                                                                    ((MainActivity) appContext).popToFragment(
                                                                                            getString(R.string.side_nav_jobs));
                                                                                }
                                                                            })
                                                    );
                                                })
                        );
                    } else if (errorCode == 408) {
                        // The suspended screen opens only once, because the flag is checked first
                        // and set after launching; any later 408 reply does nothing.
                        if (!sessionManager.isAccountSuspended()) {
                            Intent i = new Intent(getActivity(), AccountSuspendedActivity.class);
                            startActivity(i);
                            // Finishing the host activity closes this screen along with it.
                            getActivity().finish();
                            sessionManager.setAccountSuspended(true);
                        }
                    } else {
                        // Submit is re-enabled so the driver can retry after reading the message.
                        btn_submit.setEnabled(true);
                        // A new dialog is made only when none is showing, so repeated errors do
                        // not stack dialogs. Its TASK_DIALOG_ERROR result is ignored by onResult.
                        if (errorDialog == null || !errorDialog.isShowing()) {
                            errorDialog = new SingleButtonDialog(getActivity(),
                                    getString(R.string.dialog_title_error),
                                    errorMsg, getString(R.string.btn_ok),
                                    AppConstants.TASK_DIALOG_ERROR, dialogCallback);
                            errorDialog.show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Hides the keyboard for either button. Submit checks the trimmed note, so a note of three
     * spaces counts as empty: the hint turns red and the field shakes instead of sending.
     */
    @Override
    public void onClick(View view) {
        AppUtils.hideKeyboard((AppCompatActivity) getActivity());

        if (view == btn_submit) {
            if (et_notes.getText().toString().trim().isEmpty()) {
                et_notes.setHintTextColor(ContextCompat.getColor(appContext, R.color.error_red));

                YoYo.with(Techniques.Shake)
                        .duration(500)
                        .playOn(et_notes);
            } else {
                // Submit stays disabled while the location is read and the request is sent, which
                // blocks a second tap from sending twice. A missing location or a failed read
                // enables it again.
                btn_submit.setEnabled(false);

                disposables.add(
                        bookingRepository.getLocation(sessionManager.getDriverInfo().getDriver_token())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(location -> {
                                            myLocation = location;

                                            // A null location re-enables submit without sending,
                                            // because the request needs its lat and lon.
                                            if (location != null) {
                                                // Posting runs submitRunnable on the handler's
                                                // thread after myLocation has been set on the line
                                                // above.
                                                handler.post(submitRunnable);
                                            } else {
                                                btn_submit.setEnabled(true);
                                            }
                                        },
                                        throwable -> {
                                            Timber.d("Error: " +
                                                    throwable.getLocalizedMessage());
                                            btn_submit.setEnabled(true);
                                        })
                );
            }
        } else if (view == btn_cancel) {
            // Passes the venue photo name, VENUE_PHOTO_NAME plus ".jpg", to deleteImagesNamed. It
            // then clears the path and the static bitmap before popping back.
            String photoFileName = AppConstants.VENUE_PHOTO_NAME + ".jpg";

            AppUtils.deleteImagesNamed((AppCompatActivity) appContext, photoFileName);
            venuePhotoFilePath = "";
            venuePhotoBitmap = null;

            if (MainActivity.fragmentManager != null) {
                MainActivity.fragmentManager.popBackStack();
            }
        }
    }

    /**
     * Sends the sender uncontactable details to the server
     */
    private Runnable submitRunnable = new Runnable() {
        // Builds the step 02 request from the driver token, the booking id, the trimmed note, the
        // Base64-encoded venue bitmap and the location's coordinates, then sends it. It relies on
        // booking, venuePhotoBitmap and myLocation being set beforehand.
        public void run() {
            UncontactableAfterComfirmStep02Request uncontactableStep02Req = new UncontactableAfterComfirmStep02Request();
            uncontactableStep02Req.setDriver_token(sessionManager.getDriverInfo().getDriver_token());
            uncontactableStep02Req.setBooking_id(booking.getBooking_id());
            uncontactableStep02Req.setType("1");
            uncontactableStep02Req.setNote(et_notes.getText().toString().trim());
            uncontactableStep02Req.setVenue_image(AppUtils.encodeBitmapToBase64(venuePhotoBitmap));

            // Coordinates are sent as decimal strings; for example, a lat of 3.139 becomes
            // "3.139".
            uncontactableStep02Req.setVenue_lat(String.valueOf(myLocation.getLat()));
            uncontactableStep02Req.setVenue_long(String.valueOf(myLocation.getLon()));

            // Passes requestCallback, which is this fragment, together with the step 02 task code
            // that onResponse checks.
            ApiRequests.sendUncontactableStep02(appContext, AppConstants.TASK_UNCONTACTABLE_STEP_02,
                    requestCallback, uncontactableStep02Req, true);
        }
    };
}
