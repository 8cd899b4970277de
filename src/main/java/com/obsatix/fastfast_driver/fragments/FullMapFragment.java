/*
 * Shows one booking's pick-up or delivery point and the driver's last stored location on a Google
 * map, and hands the chosen point to the Google Maps app for navigation. onCreateView reads the
 * screen id, booking and destination index from the arguments and builds the driver pin. When the
 * driver photo load ends, or at once when there is no photo, it starts a poller that asks the
 * child map fragment for its map every 30 seconds. Each onMapReady clears the map, adds the target
 * marker and sets the bounds to that point. It then loads the driver location off the main thread
 * and, when that location is non-zero, adds the driver marker and animates the camera to fit both
 * points. The bounds fields, the driver pin view and mapView are shared across these calls, and
 * onDestroy stops the poller.
 */
package com.obsatix.fastfast_driver.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.disposables.CompositeDisposable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.adapters.MapInfoWindowAdapter;
import com.obsatix.fastfast_driver.database.dao2.LocationRepository;
import com.obsatix.fastfast_driver.models.Booking;
import com.obsatix.fastfast_driver.prefs.DriverPrefs;
import com.obsatix.fastfast_driver.utils.AppConstants;
import com.obsatix.fastfast_driver.utils.AppUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import de.hdodenhof.circleimageview.CircleImageView;
import timber.log.Timber;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class FullMapFragment extends Fragment implements View.OnClickListener, OnMapReadyCallback {

    /**
     * Held per instance, and each call of a(inflater, ...) overwrites it.
     */
    private Context appContext;

    @BindView(R.id.btn_navigate)
    protected Button btnNavigate;
    @BindView(R.id.layout_btn_navigate)
    protected RelativeLayout layoutBtnNavigate;

    private SupportMapFragment mapFragment;
    private View mapView;

    private DriverPrefs session;
    private GoogleMapOptions mapOptions;

    /**
     * Driver pin, inflated once in onCreateView, where its photo or label is set;
     * addMarkerAndFitBounds turns it into a bitmap on every poll.
     */
    private View pinView;

    private Booking selectedBooking;
    private Handler handler;

    /**
     * Corners of the area the camera fits. onMapReady resets both to the target point, or to the
     * AppConstants defaults when either target coordinate is 0, and expandBounds only widens them.
     */
    private LatLng northEast;
    private LatLng southWest;

    /**
     * Chooses the pick-up or delivery branch in onCreateView, onMapReady and onClick; any other
     * value gets no target marker and no navigation.
     */
    private int screenId = 0;
    /**
     * Index into the booking's destination list, used only on the delivery screen; there it must
     * be a valid index or the list lookups throw.
     */
    private int destAddressIndex = 0;

    /**
     * Screen width in pixels, read in onCreateView; a fifth of it is the camera padding, e.g. 1080
     * px gives 216 px.
     */
    int screenWidth = 0;

    /**
     * Holds each driver-location subscription made by onMapReady until onDestroy clears them.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private LocationRepository locationRepository;

    //POLL LAST LOCATION LATLNG
    private Runnable locationPoller = new Runnable() {
        @Override
        public void run() {
            // Dropping any pending post first leaves at most one poll queued, even when run() was
            // posted more than once.
            handler.removeCallbacks(locationPoller);
            // Each poll requests the map again, so onMapReady redraws the markers and reloads the
            // driver location.
            initMapFragment();
            //POLL MAP AFTER EVERY 30 SECONDS
            handler.postDelayed(locationPoller, 30000);
        }
    };

    @Override
    public void onDestroy() {
        // The map fragment is removed and the poller cancelled before super.onDestroy(), so no poll can
        // start after teardown. Subscriptions are disposed last.
        removeMapFragment();
        if (handler != null) {
            handler.removeCallbacks(locationPoller);
        }
        super.onDestroy();
        disposables.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        View rootView = inflater.inflate(R.layout.fragment_full_map, container, false);

        ButterKnife.bind(this, rootView);

        // The activity serves as the context for system services, inflation and Glide below.
        appContext = getActivity();

        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;

        session = new DriverPrefs(getActivity());
        locationRepository = new LocationRepository(appContext);

        btnNavigate.setTypeface(AppUtils.getRobotoRegular(getActivity()));

        // All three arguments are read unconditionally, so the arguments bundle must be set; the
        // booking is stored as a Serializable.
        screenId = getArguments().getInt("screen_id");
        selectedBooking = (Booking) getArguments().getSerializable("selected_booking");
        destAddressIndex = getArguments().getInt("dest_address_index");

        if (screenId == AppConstants.SCREEN_PICK_UP_LOCATION) {
            AppUtils.setupActionBar(getActivity(), getString(R.string.title_pick_up_from), true, true, false, null);
        } else if (screenId == AppConstants.SCREEN_DELIVERY_LOCATION) {
            AppUtils.setupActionBar(getActivity(), getString(R.string.title_deliver_to), true, true, false, null);
        }

        // The handler is tied to the thread running onCreateView, and the poller runs on that
        // thread.
        if (handler == null) {
            handler = new Handler();
        }

        layoutBtnNavigate.setOnClickListener(this);
        btnNavigate.setOnClickListener(this);

        //DRIVER MARKER
        LayoutInflater inflaterMapMarker = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        pinView = inflaterMapMarker.inflate(R.layout.map_pin_driver, null);

        CircleImageView ivPhotoDriver = pinView.findViewById(R.id.iv_photo_driver);

        TextView tvLabelDriver = pinView.findViewById(R.id.tv_label_driver);
        tvLabelDriver.setTypeface(AppUtils.getRobotoMedium(appContext));

        // The photo is loaded only when the stored value is non-empty and contains "http" in any
        // letter case; otherwise the text label stands in for it.
        if (session.getDriverInfo().getDriver_photo().length() > 0 && session.getDriverInfo().getDriver_photo().toLowerCase().contains("http")) {
            ivPhotoDriver.setVisibility(View.VISIBLE);
            tvLabelDriver.setVisibility(View.GONE);

            // The image is sized to the small pin dimension, cropped to a circle and kept out of
            // the memory cache.
            RequestBuilder requestBuilder = Glide.with(appContext).load(session.getDriverInfo().getDriver_photo())
                    .override(AppUtils.dpToPx(appContext, getResources().getDimension(R.dimen.map_pin_image_size_small)), AppUtils.dpToPx(appContext, getResources().getDimension(R.dimen.map_pin_image_size_small)))
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform());

            // Polling starts only once the load ends, whether it succeeds or fails, so the first
            // snapshot of the pin already holds its final content. Returning false lets Glide
            // still put the image or error on the view.
            requestBuilder.listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    handler.post(locationPoller);//POLL DRIVER LOCATION
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                    handler.post(locationPoller);//POLL DRIVER LOCATION
                    return false;
                }
            });

            requestBuilder.into(ivPhotoDriver);

        } else {
            ivPhotoDriver.setVisibility(View.GONE);
            tvLabelDriver.setVisibility(View.VISIBLE);

            // With no photo there is nothing to wait for, so the first poll is posted at once.
            handler.post(locationPoller);//POLL DRIVER LOCATION
        }

        return rootView;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.getUiSettings().setCompassEnabled(true);
        googleMap.getUiSettings().setZoomControlsEnabled(true);

        googleMap.setInfoWindowAdapter(new MapInfoWindowAdapter(getActivity()));

        googleMap.setMapType(1);
        mapOptions = new GoogleMapOptions();
        mapOptions.mapType(1);
        mapOptions.rotateGesturesEnabled(true);
        mapOptions.scrollGesturesEnabled(true);
        mapOptions.tiltGesturesEnabled(true);
        mapOptions.zoomControlsEnabled(true);
        mapOptions.zoomGesturesEnabled(true);
        mapOptions.mapToolbarEnabled(true);

        // Any exception from turning the my-location layer off is printed, and map setup goes on.
        try {
            googleMap.setMyLocationEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        googleMap.setBuildingsEnabled(true);

        // Without a booking nothing is drawn and no driver location is loaded.
        if (selectedBooking == null || googleMap == null) {
            return;
        }
        googleMap.clear();//CLEAR PREVIOUS MARKER(S) & POLYLINE(S)

        if (screenId == AppConstants.SCREEN_PICK_UP_LOCATION) {
            // The defaults are kept when either pick-up coordinate is 0; otherwise both corners
            // collapse onto the pick-up point.
            northEast = AppConstants.DEFAULT_NORTH_EAST;
            southWest = AppConstants.DEFAULT_SOUTH_WEST;

            if (selectedBooking.getSrc_address_latitude() != 0 && selectedBooking.getSrc_address_longitude() != 0) {
                LatLng selectedBookingPickupLoc = new LatLng(selectedBooking.getSrc_address_latitude(), selectedBooking.getSrc_address_longitude());

                Timber.d("selectedBooking.getSrc_address_latitude(): " + selectedBooking.getSrc_address_latitude());
                Timber.d("selectedBooking.getSrc_address_longitude(): " + selectedBooking.getSrc_address_longitude());

                northEast = selectedBookingPickupLoc;
                southWest = selectedBookingPickupLoc;

                LayoutInflater inflaterMapMarker = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // This local view shadows the driver pinView field and is used only for the
                // pick-up marker.
                View pinView = inflaterMapMarker.inflate(R.layout.map_pin_src, null);

                TextView tvLabelSrc = pinView.findViewById(R.id.tv_label_src);
                tvLabelSrc.setTypeface(AppUtils.getRobotoMedium(appContext));

                Bitmap pinBitmap = AppUtils.viewToBitmap(appContext, pinView);
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(selectedBookingPickupLoc);
                markerOptions.title(selectedBooking.getSrc_address_display_name());
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(pinBitmap));
                googleMap.addMarker(markerOptions);
            }

        } else if (screenId == AppConstants.SCREEN_DELIVERY_LOCATION) {
            northEast = AppConstants.DEFAULT_NORTH_EAST;
            southWest = AppConstants.DEFAULT_SOUTH_WEST;

            // Same rule as pick-up: a destination with either coordinate 0 gets no marker, and the
            // default bounds stay.
            if (selectedBooking.getDestination_list().get(destAddressIndex).getDest_address_latitude() != 0 && selectedBooking.getDestination_list().get(destAddressIndex).getDest_address_longitude() != 0) {
                LatLng selectedBookingDestLoc = new LatLng(
                        selectedBooking.getDestination_list().get(destAddressIndex).getDest_address_latitude(),
                        selectedBooking.getDestination_list().get(destAddressIndex).getDest_address_longitude()
                );

                Timber.d("selectedBooking.getDestination_list().get(destAddressIndex).getDest_address_latitude(): " + selectedBooking.getDestination_list().get(destAddressIndex).getDest_address_latitude());
                Timber.d("selectedBooking.getDestination_list().get(destAddressIndex).getDest_address_longitude(): " + selectedBooking.getDestination_list().get(destAddressIndex).getDest_address_longitude());

                northEast = selectedBookingDestLoc;
                southWest = selectedBookingDestLoc;

                // Both corners already sit on the destination, so this call leaves them unchanged.
                expandBounds(selectedBooking.getDestination_list().get(destAddressIndex).getDest_address_latitude(), selectedBooking.getDestination_list().get(destAddressIndex).getDest_address_longitude());

                LayoutInflater inflaterMapMarker = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View pinView = inflaterMapMarker.inflate(R.layout.map_pin_dest, null);

                TextView tvLabelDest = pinView.findViewById(R.id.tv_label_dest);
                tvLabelDest.setTypeface(AppUtils.getRobotoMedium(appContext));

                Bitmap pinBitmap = AppUtils.viewToBitmap(appContext, pinView);
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(selectedBookingDestLoc);
                markerOptions.title(selectedBooking.getDestination_list().get(destAddressIndex).getDest_address_display_name());
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(pinBitmap));
                googleMap.addMarker(markerOptions);
            }
        }

        // Loads the stored location for the driver's token on an IO thread and handles it on the
        // main thread, where map calls must run; errors are only logged.
        disposables.add(locationRepository.getLocation(session.getDriverInfo().getDriver_token())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        myLastLoc -> {
                            // A null result or a 0 latitude or longitude skips both the driver
                            // marker and the camera move.
                            if (myLastLoc != null && myLastLoc.getLat() != 0 && myLastLoc.getLon() != 0) {
                                LatLng myLastLocLatLng = new LatLng(myLastLoc.getLat(), myLastLoc.getLon());
                                Timber.d("myLastLoc.getLat(): " + myLastLoc.getLat());
                                Timber.d("myLastLoc.getLon(): " + myLastLoc.getLon());

                                expandBounds(myLastLoc.getLat(), myLastLoc.getLon());
                                // pinView here is the driver pin field, because the branch-local
                                // views are out of scope.
                                addMarkerAndFitBounds(googleMap, pinView, myLastLocLatLng);
                            }
                        },
                        error -> Timber.d("Error: " + error.getLocalizedMessage())));
    }

    /**
     * Grows the box to contain the point one coordinate at a time; e.g. both corners at (10.0,
     * 20.0) and the point (10.5, 19.5) give northEast (10.5, 20.0) and southWest (10.0, 19.5).
     */
    private void expandBounds(double latitude, double longitude) {
        if (northEast.latitude < latitude) {
            northEast = new LatLng(latitude, northEast.longitude);
        }
        if (southWest.latitude > latitude) {
            southWest = new LatLng(latitude, southWest.longitude);
        }
        if (northEast.longitude < longitude) {
            northEast = new LatLng(northEast.latitude, longitude);
        }
        if (southWest.longitude > longitude) {
            southWest = new LatLng(southWest.latitude, longitude);
        }
    }

    /**
     * Adds the driver marker, titled as the current location, and animates the camera to the box
     * held in northEast and southWest with a padding of one fifth of the screen width.
     */
    private void addMarkerAndFitBounds(GoogleMap googleMap, View markerView, LatLng userCurrentLocation) {
        Bitmap pinBitmap = AppUtils.viewToBitmap(appContext, markerView);

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(userCurrentLocation);
        markerOptions.title(getString(R.string.label_my_current_location));
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(pinBitmap));
        googleMap.addMarker(markerOptions);

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(northEast);
        builder.include(southWest);
        LatLngBounds bounds = builder.build();

        try {
            // newLatLngBounds throws IllegalStateException when the map has not been laid out yet,
            // which sends control to the handler below.
            if (mapView.getViewTreeObserver().isAlive()) {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, screenWidth / 5));
            }
        } catch (IllegalStateException e) {
            // map not laid out yet: fit the bounds once layout has happened
            if (mapView.getViewTreeObserver().isAlive()) {
                // The listener removes itself on its first call, so the camera is animated only
                // once after layout.
                mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @SuppressLint("NewApi")
                    @Override
                    public void onGlobalLayout() {
                        // Below API 16 only the older removeGlobalOnLayoutListener name exists.
                        if (Build.VERSION.SDK_INT < 16) {
                            mapView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, screenWidth / 5));
                    }

                });
            }
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * REMOVE ATTACHED MAP FRAGMENT FROM THE LAYOUT
     */
    private void removeMapFragment() {
        // Any exception from the lookup or the commit is printed rather than thrown, so onDestroy
        // still goes on to cancel the poller.
        try {
            //GET CURRENT FRAGMENT
            SupportMapFragment fragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_full);
            if (fragment != null) {
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.remove(fragment);
                fragmentTransaction.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * FIND THE GOOGLE MAP FRAGMENT AND REQUEST THE MAP
     */
    private void initMapFragment() {
        // Looks in getChildFragmentManager() first, then getFragmentManager(). The map fragment must be found in one of them, or the next
        // line throws.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_full);
        if (mapFragment == null) {
            mapFragment = (SupportMapFragment) getFragmentManager().findFragmentById(R.id.map_full);
        }
        // This fragment is the callback, so each call leads to one onMapReady; mapView is kept for
        // the layout checks in addMarkerAndFitBounds.
        mapFragment.getMapAsync((OnMapReadyCallback) this);
        mapView = mapFragment.getView();
    }

    @Override
    public void onClick(View view) {
        // Both the layout and the button start navigation, and nothing happens without a booking.
        if ((view == layoutBtnNavigate || view == btnNavigate) && selectedBooking != null) {
            Intent intent;
            if (screenId == AppConstants.SCREEN_PICK_UP_LOCATION) {
                // A geo URI whose q is "lat,lng", e.g. geo:0,0?q=12.5,77.6, asks for that point.
                // setPackage limits the intent to the Google Maps app, and a Toast is shown when
                // no activity resolves it.
                Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + selectedBooking.getSrc_address_latitude() + "," + selectedBooking.getSrc_address_longitude());
                intent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                intent.setPackage("com.google.android.apps.maps");
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.alert_message_google_map_not_installed), Toast.LENGTH_SHORT).show();
                }
            } else if (screenId == AppConstants.SCREEN_DELIVERY_LOCATION) {
                // Same as pick-up, using the destination at destAddressIndex.
                Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + selectedBooking.getDestination_list().get(destAddressIndex).getDest_address_latitude() + "," + selectedBooking.getDestination_list().get(destAddressIndex).getDest_address_longitude());
                intent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                intent.setPackage("com.google.android.apps.maps");
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.alert_message_google_map_not_installed), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
