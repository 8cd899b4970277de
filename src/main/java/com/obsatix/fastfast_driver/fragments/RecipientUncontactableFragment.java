/*
 * Runs the screen where a driver reports that a delivery recipient could not be reached. It shows
 * the driver's stored position as a marker on a map, a delivery-status spinner, and a notes field
 * whose label fades in and out. Submit builds a step-two request from the booking, note, venue
 * photo, location, destination and status. A successful reply refreshes and saves the booking and
 * opens a dialog that pops the back stack when it closes. View setup runs from onResume, after
 * onCreateView has inflated and bound the layout, and it reads the booking and photo from the
 * fragment arguments.
 */
package com.obsatix.fastfast_driver.fragments;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obsatix.fastfast_driver.AccountSuspendedActivity;
import com.obsatix.fastfast_driver.MainActivity;
import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.adapters.DeliveryStatusSpinnerAdapter;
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
import com.obsatix.fastfast_driver.models.DeliveryStatus;
import com.obsatix.fastfast_driver.models.Location;
import com.obsatix.fastfast_driver.network.request.UncontactableAfterComfirmStep02Request;
import com.obsatix.fastfast_driver.prefs.DriverPrefs;
import com.obsatix.fastfast_driver.utils.AppConstants;
import com.obsatix.fastfast_driver.utils.AppUtils;
import com.obsatix.fastfast_driver.views.ParallaxScrollView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.GsonBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import timber.log.Timber;

/**
 * Listens to its own buttons, spinner, API responses, dialog results and map readiness, and
 * registers itself as each callback, so every event for this screen comes back to this one class.
 */
public class RecipientUncontactableFragment extends Fragment implements
        View.OnClickListener, AdapterView.OnItemSelectedListener, ResponseCallback, ResultCallback, OnMapReadyCallback {
    /**
     * Static, so it holds the last host activity assigned in onCreateView for every instance of
     * this class; the repositories, dialogs, API call and Glide loads all use it as their Context.
     */
    private static Context hostActivity;

    @BindView(R.id.sv_recipient_uncontactable)
    protected ParallaxScrollView sv_recipient_uncontactable;

    @BindView(R.id.tv_title_recipient_uncontactable)
    protected TextView tv_title_recipient_uncontactable;

    @BindView(R.id.tv_description_recipient_uncontactable)
    protected TextView tv_description_recipient_uncontactable;

    @BindView(R.id.tv_date_time)
    protected TextView tv_date_time;

    @BindView(R.id.layout_notes)
    protected RelativeLayout layout_notes;

    @BindView(R.id.tv_label_notes)
    protected TextView tv_label_notes;

    @BindView(R.id.et_notes)
    protected EditText et_notes;

    @BindView(R.id.layout_bottom)
    protected LinearLayout layout_bottom;

    @BindView(R.id.btn_cancel)
    protected Button btn_cancel;

    @BindView(R.id.btn_submit)
    protected Button btn_submit;

    @BindView(R.id.layout_top)
    protected LinearLayout layout_top;

    @BindView(R.id.layout_notes_details)
    protected LinearLayout layout_notes_details;

    @BindView(R.id.layout_status_of_delivery)
    protected RelativeLayout layout_status_of_delivery;

    @BindView(R.id.sp_status_of_delivery)
    protected Spinner sp_status_of_delivery;

    private DeliveryStatusSpinnerAdapter statusAdapter;
    private ArrayList<DeliveryStatus> deliveryStatuses;

    private DriverPrefs sessionManager;
    private ResponseCallback apiCallback;
    private ResultCallback dialogListener;
    private Handler mainHandler;

    private SingleButtonDialog successDialog, errorDialog;
    private Booking booking = null;

    private int destinationIndex = 0;
    private String venuePhotoFilePath = null;
    /**
     * Public static bitmap taken from the arguments in setupViews, encoded to Base64 by
     * submitRunnable and set to null by cancel, so it is shared by every instance.
     */
    public static Bitmap venuePhotoBitmap;

    private BookingRepository bookingRepository;
    private LocationRepository locationRepository;


    private Location myLocation;

    private View rootView;

    private GoogleMapOptions mapOptions;
    private SupportMapFragment mapFragment;
    private View mapView;

    /**
     * Stays 0 until onItemSelected stores the id of the chosen status, and onClick refuses to
     * submit while it is 0 or below.
     */
    private int deliveryStatusId = 0;

    /**
     * Collects every repository subscription made by this fragment so onDestroy can drop them all
     * in one clear call.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Posted to mainHandler only after onClick has read a non-null location into myLocation,
     * because the request uses its coordinates; it also needs booking and a valid
     * destinationIndex.
     */
    private Runnable submitRunnable = new Runnable() {
        @Override
        public void run() {
            UncontactableAfterComfirmStep02Request data = new UncontactableAfterComfirmStep02Request();
            data.setDriver_token(sessionManager.getDriverInfo().getDriver_token());
            data.setBooking_id(booking.getBooking_id());
            data.setType("2");
            data.setNote(et_notes.getText().toString().trim());
            // Encodes the static venuePhotoBitmap, which setupViews loads from the arguments and
            // the cancel button sets to null.
            data.setVenue_image(AppUtils.encodeBitmapToBase64(venuePhotoBitmap));
            data.setVenue_lat(String.valueOf(myLocation.getLat()));
            data.setVenue_long(String.valueOf(myLocation.getLon()));
            // Picks the destination at the index passed in the arguments; for example, an index of
            // 1 sends the dest_id of the second entry in the booking's destination list.
            data.setDestination_id(String.valueOf(booking.getDestination_list().get(destinationIndex).getDest_id()));
            data.setDelivery_status(String.valueOf(deliveryStatusId));

            // Routes the reply to onResponse through apiCallback, tagged with
            // REQUEST_UNCONTACTABLE_STEP02 so that onResponse handles only this request.
            ApiRequests.sendUncontactableStep02(hostActivity, AppConstants.REQUEST_UNCONTACTABLE_STEP02, apiCallback, data, true);
        }
    };

    @Override
    public void onDestroy() {
        // Removes the map fragment before the superclass tears the fragment down, then the pending
        // repository subscriptions are dropped so none of their callbacks run after destruction.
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
        // Turns off the logout and rest menu flags while this screen is showing.
        AppConstants.SHOW_LOGOUT_MENU = false;
        AppConstants.SHOW_REST_MENU = false;

        AppUtils.initAnalytics(getActivity(), getString(R.string.ga_screen_recipient_uncontactable));

        // View setup runs here, so every resume re-reads the arguments and recreates the
        // repositories, adapter, listeners and map callback; the map is cleared in onMapReady so
        // markers do not pile up.
        if (rootView != null) {
            setupViews();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Keeps the soft keyboard hidden when the screen opens, even though the notes field is an
        // EditText.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The cast needs the host to be a MainActivity; it locks the navigation drawer while this
        // screen is shown.
        hostActivity = getActivity();
        ((MainActivity) hostActivity).setDrawerLocked(true);
        rootView = inflater.inflate(R.layout.fragment_recipient_uncontactable, container, false);
        ButterKnife.bind(this, rootView);
        if (rootView == null) {
            setupViews();
        }
        return rootView;
    }

    private void setupViews() {

        // The prefs object is created only once and reused on later resumes; it supplies the
        // driver token for every repository read and API request.
        if (sessionManager == null)
            sessionManager = new DriverPrefs(getActivity());

        bookingRepository = new BookingRepository(hostActivity);
        locationRepository = new LocationRepository(hostActivity);

        apiCallback = this;
        dialogListener = this;

        LayoutInflater inflater = (LayoutInflater) hostActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mainHandler = new Handler();

        // Reads the arguments under the keys booking, dest_address_index, venue_photo_file_path
        // and venue_photo_bitmap, so the caller must supply a non-null arguments bundle with these
        // entries.
        Bundle args = getArguments();
        booking = (Booking) args.getSerializable("booking");
        destinationIndex = args.getInt("dest_address_index");
        venuePhotoFilePath = args.getString("venue_photo_file_path");
        venuePhotoBitmap = args.getParcelable("venue_photo_bitmap");
        deliveryStatuses = AppUtils.getDeliveryStatuses(hostActivity);

        // Sets the action bar title to the booking code, which is done only when the arguments
        // held a booking.
        if (booking != null)
            AppUtils.setupActionBar(getActivity(), booking.getCode(), true, true, false, null);

        tv_title_recipient_uncontactable.setTypeface(AppUtils.getRobotoMedium(hostActivity));

        tv_description_recipient_uncontactable.setTypeface(AppUtils.getRobotoLight(hostActivity));

        tv_date_time.setTypeface(AppUtils.getRobotoLight(hostActivity));

        tv_label_notes.setTypeface(AppUtils.getRobotoMedium(hostActivity));
        et_notes.setTypeface(AppUtils.getRobotoRegular(hostActivity));

        btn_cancel.setTypeface(AppUtils.getRobotoRegular(hostActivity));
        btn_submit.setTypeface(AppUtils.getRobotoRegular(hostActivity));

        btn_cancel.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        // The spinner's positions follow deliveryStatuses, so onItemSelected can map a position
        // straight back to a status id.
        statusAdapter = new DeliveryStatusSpinnerAdapter(hostActivity, deliveryStatuses);
        sp_status_of_delivery.setAdapter(statusAdapter);
        sp_status_of_delivery.setOnItemSelectedListener(this);

        TextWatcher edit_notes_text_watcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Floating-label logic: when the first character is typed (length goes from 0 to
                // 1), the hidden label drops in over 500 ms and is made visible as the animation
                // starts.
                if (tv_label_notes.getVisibility() == View.INVISIBLE && s.length() > 0) {
                    YoYo.with(Techniques.FadeInDown).duration(500).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            tv_label_notes.setVisibility(View.VISIBLE);
                            et_notes.setHint(getString(R.string.hint_notes));
                            et_notes.setHintTextColor(ContextCompat.getColor(hostActivity, R.color.hint_light_grey_01));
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
                    }).playOn(tv_label_notes);
                } else if (tv_label_notes.getVisibility() == View.VISIBLE && s.length() <= 0) {
                    // When the text is emptied again, the label fades up and is made invisible
                    // only after the animation ends, so it stays on screen while it fades.
                    YoYo.with(Techniques.FadeOutUp).duration(500).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // Resets the hint colour, which clears the red error colour that
                            // onClick sets when the notes field is empty.
                            et_notes.setHint(getString(R.string.hint_notes));
                            et_notes.setHintTextColor(ContextCompat.getColor(hostActivity, R.color.hint_light_grey_01));
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            tv_label_notes.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).playOn(tv_label_notes);
                }
            }
        };

        et_notes.addTextChangedListener(edit_notes_text_watcher);

        // initMap only requests the map asynchronously; markers are added later in onMapReady.
        initMap();
        updateDateTime();
    }

    /**
     * Shows the device's current time at the moment of setup, not a time taken from the booking,
     * and only when a booking was passed in.
     */
    private void updateDateTime() {
        if (booking != null) {
            Date dateStr = Calendar.getInstance().getTime();
            String formattedDate = AppConstants.DATE_TIME_FORMAT.format(dateStr);
            tv_date_time.setText(formattedDate.toUpperCase());
        }
    }

    /**
     * Looks up R.id.map through getChildFragmentManager() first and getFragmentManager() second, and returns quietly when neither has it.
     * Exceptions are printed, never rethrown.
     */
    private void removeMapFragment() {
        try {
            // The map may be owned by this fragment's child manager or by the parent manager, so
            // both are checked, and the fragment is removed through the same manager that holds
            // it.
            SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
            FragmentTransaction b;
            if (mapFragment != null) {
                b = getChildFragmentManager().beginTransaction();
                b.remove(mapFragment);
            } else {
                mapFragment = (SupportMapFragment) getFragmentManager().findFragmentById(R.id.map);
                if (mapFragment == null)
                    return;
                b = getFragmentManager().beginTransaction();
                b.remove(mapFragment);
            }
            b.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initMap() {
        // Uses the same lookup order as removeMapFragment; one of the two managers must hold
        // R.id.map, or getMapAsync is called on null.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        if (mapFragment == null)
            mapFragment = (SupportMapFragment) getFragmentManager().findFragmentById(R.id.map);
        // onMapReady runs later, on the main thread, once the map is ready; mapView is kept so
        // addCurrentLocationMarker can wait for layout.
        mapFragment.getMapAsync((OnMapReadyCallback) this);
        mapView = mapFragment.getView();
    }

    void addCurrentLocationMarker(final GoogleMap map, View view, LatLng latLng) {
        // Renders the inflated pin layout into a bitmap and uses it as the marker icon, so the pin
        // must already be filled in when this is called.
        Bitmap currentLocationBitmap = AppUtils.viewToBitmap(hostActivity, view);
        MarkerOptions markerOptions = new MarkerOptions()
                .position(latLng)
                .title(getString(R.string.label_my_current_location))
                .icon(BitmapDescriptorFactory.fromBitmap(currentLocationBitmap));
        map.addMarker(markerOptions);

        try {
            // Zoom level 20 centres the view very close on the driver's position.
            if (mapView.getViewTreeObserver().isAlive()) {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 20f));
            }
        } catch (IllegalStateException e) {
            // Map not laid out yet: move the camera once layout is done
            if (mapView.getViewTreeObserver().isAlive()) {
                mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    @SuppressLint("NewApi")
                    public void onGlobalLayout() {
                        // Removes the listener as soon as it first fires, so the camera moves only
                        // once; API levels below 16 need the older method name.
                        if (Build.VERSION.SDK_INT < 16) {
                            mapView.getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                        } else {
                            mapView.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                        }
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 20f));
                    }
                });
            }
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.getUiSettings().setCompassEnabled(true);
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.setInfoWindowAdapter(new MapInfoWindowAdapter(getActivity()));
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        mapOptions = new GoogleMapOptions();
        mapOptions.mapType(GoogleMap.MAP_TYPE_NORMAL);
        mapOptions.compassEnabled(false);
        mapOptions.rotateGesturesEnabled(false);
        mapOptions.scrollGesturesEnabled(false);
        mapOptions.tiltGesturesEnabled(false);
        mapOptions.zoomControlsEnabled(false);
        mapOptions.zoomGesturesEnabled(false);
        mapOptions.mapToolbarEnabled(false);

        // Any exception from disabling the my-location layer is printed so the rest of the map
        // setup still runs.
        try {
            googleMap.setMyLocationEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        googleMap.setBuildingsEnabled(true);

        if (booking != null && googleMap != null) {

            // Clears earlier markers because each resume calls initMap again and so triggers this
            // callback again.
            googleMap.clear();

            final LatLng default_lat_lng = AppConstants.DEFAULT_LAT_LNG;
            final LatLng fallback_lat_lng = AppConstants.FALLBACK_LAT_LNG;

            // Reads the stored location for the current driver token on an IO thread and handles
            // it on the main thread; errors are only logged, which leaves the map without a
            // marker.
            disposables.add(locationRepository.getLocation(sessionManager.getDriverInfo().getDriver_token())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(location -> {
                        myLocation = location;
                        // A zero latitude or longitude is treated as no fix; for example, lat 0.0
                        // with lon 105.8 adds no marker.
                        if (myLocation != null && myLocation.getLat() != 0 && myLocation.getLon() != 0) {
                            LatLng currentLatLng = new LatLng(myLocation.getLat(), myLocation.getLon());
                            Timber.d("myLastLocation.getLat(): " + myLocation.getLat());
                            Timber.d("myLastLocation.getLon(): " + myLocation.getLon());

                            LayoutInflater inflater = (LayoutInflater) hostActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View destMarker = inflater.inflate(R.layout.map_pin_dest, null);
                            CircleImageView photo = destMarker.findViewById(R.id.iv_photo_dest);
                            TextView label = destMarker.findViewById(R.id.tv_label_dest);
                            label.setTypeface(AppUtils.getRobotoMedium(hostActivity));

                            // The photo branch runs only when a file path was passed and it is not
                            // empty; otherwise both the photo and the label in the pin are hidden.
                            if (venuePhotoFilePath != null && !venuePhotoFilePath.equalsIgnoreCase("")) {
                                photo.setVisibility(View.VISIBLE);
                                label.setVisibility(View.GONE);
                                Uri photoUri = Uri.fromFile(new File(venuePhotoFilePath));
                                RequestBuilder<Drawable> thumbnailFoto = Glide.with(hostActivity).load(photoUri)
                                        .override(AppUtils.dpToPx(hostActivity, getResources().getDimension(R.dimen.map_pin_image_size_small)),
                                                AppUtils.dpToPx(hostActivity, getResources().getDimension(R.dimen.map_pin_image_size_small)))
                                        .centerCrop()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .skipMemoryCache(true);

                                // The listener gets the fragment, map, pin view and position, and
                                // addCurrentLocationMarker is not called in this branch, so
                                // placing the marker for the photo case is left to that listener.
                                thumbnailFoto.listener(new RecipientUncontactableMapListener(this, googleMap, destMarker, currentLatLng));
                                thumbnailFoto.into(photo);
                            } else {
                                // With no photo, the bare pin is turned into the marker icon at
                                // once.
                                photo.setVisibility(View.GONE);
                                label.setVisibility(View.GONE);
                                addCurrentLocationMarker(googleMap, destMarker, currentLatLng);
                            }

                        }
                    }, throwable -> Timber.d("Error: " + throwable.getLocalizedMessage())));
        }
    }

    @Override
    public void onClick(View v) {

        // The keyboard is hidden on every click, before the button is identified.
        AppUtils.hideKeyboard((AppCompatActivity) getActivity());

        if (v == btn_submit) {
            // Checks are ordered: a missing status shakes the status row first, and only then is
            // an empty note checked.
            if (deliveryStatusId <= 0) {
                YoYo.with(Techniques.Shake).duration(500).playOn(layout_status_of_delivery);
            } else if (!et_notes.getText().toString().trim().isEmpty()) {
                // Disabling the button stops a second tap from sending a second request; each
                // failure path below turns it back on.
                btn_submit.setEnabled(false);

                // Reads the location again at submit time so the request carries the current
                // stored position, not the one used for the map.
                disposables.add(locationRepository.getLocation(sessionManager.getDriverInfo().getDriver_token())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(location -> {
                            myLocation = location;
                            // A null location re-enables the button instead of sending, since
                            // submitRunnable reads the coordinates from myLocation.
                            if (myLocation != null) {
                                mainHandler.post(submitRunnable);
                            } else {
                                btn_submit.setEnabled(true);
                            }
                        }, throwable -> {
                            Timber.d("Error: " + throwable.getLocalizedMessage());
                            btn_submit.setEnabled(true);
                        }));


            } else {
                // An empty or whitespace-only note turns the hint red and shakes the field; the
                // text watcher sets the normal hint colour back once the label animates.
                et_notes.setHintTextColor(ContextCompat.getColor(hostActivity, R.color.error_red));
                YoYo.with(Techniques.Shake).duration(500).playOn(et_notes);
            }
        } else if (v == btn_cancel) {
            // Cancel deletes the saved venue photo file and clears the path and the shared bitmap
            // before leaving, so no photo is carried into a later report.
            AppUtils.deleteImagesNamed((AppCompatActivity) hostActivity, AppConstants.VENUE_PHOTO_FILE_NAME + ".jpg");
            venuePhotoFilePath = "";
            venuePhotoBitmap = null;
            if (MainActivity.fragmentManager != null)
                MainActivity.fragmentManager.popBackStack();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent == sp_status_of_delivery) {
            // Stores the id of the status at the chosen position, not the position itself.
            deliveryStatusId = deliveryStatuses.get(position).getId();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onResponse(String result, int requestCode, int resultCode) {
        // Only replies to the step-two request with a non-empty body are parsed; anything else is
        // ignored.
        if (requestCode == AppConstants.REQUEST_UNCONTACTABLE_STEP02 && result != null && !result.equalsIgnoreCase("")) {
            try {
                // Any parse or processing exception in this block is only printed.
                final BookingDetailsEntity entity = new GsonBuilder().create().fromJson(result, BookingDetailsEntity.class);

                int errorCode = entity.getErrorCode();
                String errorMessage = entity.getMessage();

                // An error code of 0 is the success path; 408 means the account is suspended; any
                // other code shows the server message in an error dialog.
                if (errorCode == 0) {
                    String bookingId = entity.getBooking_info().getBooking_id();
                    disposables.add(bookingRepository.getBooking(bookingId, sessionManager.getDriverInfo().getDriver_token())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(booking -> {
                                this.booking = booking;
                                if (this.booking == null)
                                    this.booking = new Booking();

                                // The booking taken from the reply replaces whatever the
                                // repository returned, so the saved copy is the server's version.
                                this.booking = entity.getBooking_info();
                                // Null lists are replaced with empty lists before
                                // BookingMapper.toEntity is called.
                                if (this.booking.getAdditional_fee() == null)
                                    this.booking.setAdditional_fee(new ArrayList<>());

                                if (this.booking.getParcel_image_list() == null)
                                    this.booking.setParcel_image_list(new ArrayList<>());

                                if (this.booking.getDestination_list() == null)
                                    this.booking.setDestination_list(new ArrayList<>());

                                // The dialog opens only after the save completes; a failed save is
                                // only logged and shows no dialog.
                                disposables.add(bookingRepository.saveBooking(BookingMapper.toEntity(this.booking, sessionManager.getDriverInfo().getDriver_token()))
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(() -> {
                                            if (successDialog == null || !successDialog.isShowing()) {
                                                String dialogTitle = getString(R.string.dialog_title_job_recipient_uncontactable);
                                                // Puts the booking code in place of the {0} token in
                                                // the title; for example, with code AB12 the title
                                                // gets AB12 where {0} was.
                                                dialogTitle = dialogTitle.replace("{0}", this.booking.getCode());

                                                // Closing this dialog reports REQUEST_DIALOG_CLOSE
                                                // to onResult, which pops the back stack.
                                                successDialog = new SingleButtonDialog(hostActivity,
                                                        dialogTitle,
                                                        getString(R.string.success_message_recipient_uncontactable),
                                                        getString(R.string.btn_ok),
                                                        AppConstants.REQUEST_DIALOG_CLOSE,
                                                        dialogListener);
                                                successDialog.show();
                                            }
                                        }, throwable -> Timber.d("Error: " + throwable.getLocalizedMessage())));
                            }, throwable -> {
                                // When reading the stored booking fails, the reply's booking is
                                // still normalised, saved and confirmed in the same way as on the
                                // success path.
                                Timber.d("Error: " + throwable.getLocalizedMessage());
                                this.booking = new Booking();

                                this.booking = entity.getBooking_info();
                                if (this.booking.getAdditional_fee() == null)
                                    this.booking.setAdditional_fee(new ArrayList<>());

                                if (this.booking.getParcel_image_list() == null)
                                    this.booking.setParcel_image_list(new ArrayList<>());

                                if (this.booking.getDestination_list() == null)
                                    this.booking.setDestination_list(new ArrayList<>());

                                disposables.add(bookingRepository.saveBooking(BookingMapper.toEntity(this.booking, sessionManager.getDriverInfo().getDriver_token()))
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(() -> {
                                            if (successDialog == null || !successDialog.isShowing()) {
                                                String dialogTitle = getString(R.string.dialog_title_job_recipient_uncontactable);
                                                dialogTitle = dialogTitle.replace("{0}", booking.getCode());

                                                successDialog = new SingleButtonDialog(hostActivity,
                                                        dialogTitle,
                                                        getString(R.string.success_message_recipient_uncontactable),
                                                        getString(R.string.btn_ok),
                                                        AppConstants.REQUEST_DIALOG_CLOSE,
                                                        dialogListener);
                                                successDialog.show();
                                            }
                                        }, innerThrowable -> Timber.d("Error: " + innerThrowable.getLocalizedMessage())));
                            }));

                } else if (errorCode == 408) { // Account is suspended
                    // The suspended flag in the prefs ensures the suspension screen is started and
                    // the host finished only once, even if several replies report code 408.
                    if (!sessionManager.isAccountSuspended()) {
                        startActivity(new Intent(getActivity(), AccountSuspendedActivity.class));
                        getActivity().finish();
                        sessionManager.setAccountSuspended(true);
                    }
                } else {
                    // Turns the submit button back on so the driver can try again after a server
                    // error.
                    btn_submit.setEnabled(true);
                    if (errorDialog == null || !errorDialog.isShowing()) {
                        errorDialog = new SingleButtonDialog(getActivity(),
                                getString(R.string.dialog_title_error),
                                errorMessage,
                                getString(R.string.btn_ok),
                                AppConstants.REQUEST_ERROR_DIALOG,
                                dialogListener);
                        errorDialog.show();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResult(Object result, int requestCode, int resultCode) {
        // Only the success dialog's close code pops the back stack; the error dialog uses
        // REQUEST_ERROR_DIALOG, so closing it leaves the driver on this screen.
        if (requestCode == AppConstants.REQUEST_DIALOG_CLOSE) {
            if (MainActivity.fragmentManager != null)
                MainActivity.fragmentManager.popBackStack();
        }
    }

    /**
     * Empty, so a JSON error reported for a request leaves this screen as it is.
     */
    @Override
    public void onJsonError(String errorMessage, int requestCode) {

    }
}
