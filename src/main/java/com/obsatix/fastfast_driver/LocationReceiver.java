/*
 * On each broadcast, asks a new LocationHelper for a location. When the callback delivers one
 * while the driver is logged in and the app is not in the foreground, the coordinates are saved
 * through LocationRepository under the driver token. They are also sent to the server with
 * ApiRequests.sendUpdateLocation. DriverPrefs and the repository are created lazily inside the
 * callback, and save subscriptions collect in a CompositeDisposable. The receiver is its own
 * ResponseCallback, handling only REQUEST_UPDATE_LOCATION replies.
 */
package com.obsatix.fastfast_driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.obsatix.fastfast_driver.callbacks.ResponseCallback;
import com.obsatix.fastfast_driver.database.dao2.LocationRepository;
import com.obsatix.fastfast_driver.api.ApiRequests;
import com.obsatix.fastfast_driver.location2.LocationHelper;
import com.obsatix.fastfast_driver.network.request.UpdateLocationRequest;
import com.obsatix.fastfast_driver.prefs.DriverPrefs;
import com.obsatix.fastfast_driver.utils.AppConstants;
import com.obsatix.fastfast_driver.utils.AppUtils;

import org.json.JSONObject;
import java.util.Locale;
import timber.log.Timber;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class LocationReceiver extends BroadcastReceiver implements ResponseCallback {

    /**
     * Assigned to this receiver at the start of onReceive and passed to ApiRequests, so replies
     * return to onResponse or onJsonError.
     */
    private ResponseCallback responseListener;

    private LocationRepository locationRepository;
    private DriverPrefs sessionManager;

    private LocationHelper locationProvider;
    private Location lastLocation;
    /**
     * Holds the save-location subscriptions; cleared in finalize.
     */
    private CompositeDisposable disposables = new CompositeDisposable();


    @Override
    public void onJsonError(String jsonString, int id) {

        // Only update-location errors are logged; other ids are ignored.
        if (id == AppConstants.REQUEST_UPDATE_LOCATION) {
            Timber.d("jsonError: " + jsonString);
        }
    }

    @Override
    public void onResponse(String jsonString, int id, int statusCode) {
        if (id == AppConstants.REQUEST_UPDATE_LOCATION) {
            try {
                // A null or empty body is skipped; malformed JSON throws JSONException, which the
                // catch below prints.
                if (jsonString != null && !jsonString.equalsIgnoreCase("")) {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    if (jsonObject.has("errorCode")) {
                        // getString returns the text "null" for a JSON null, so explicit nulls are
                        // skipped before getInt would fail on them.
                        if (!jsonObject.getString("errorCode").equalsIgnoreCase("null")) {
                            int errorCode = jsonObject.getInt("errorCode");
                        }
                    }

                    if (jsonObject.has("message")) {
                        if (!jsonObject.getString("message").equalsIgnoreCase("null")) {
                            String message = jsonObject.getString("message");
                        }
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Clears the pending save subscriptions when the receiver object is finalized.
        disposables.clear();
    }

    private LocationHelper.LocationCallback locationCallback;

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.d("Background location update start");
        responseListener = this;

        locationCallback = new LocationHelper.LocationCallback() {
            @Override
            public void onLocation(Location location) {
                // Preferences are created on the first delivered location and reused on later
                // ones.
                if (sessionManager == null) {
                    sessionManager = new DriverPrefs(context);
                }

                // Nothing is stored or sent when the driver is logged out or the app is in the
                // foreground.
                if (sessionManager.isLoggedIn() && !AppUtils.isAppInForeground(context)) {
                    lastLocation = location;

                    if (lastLocation != null) {
                        if (locationRepository == null) {
                            locationRepository = new LocationRepository(context);
                        }

                        // Save location db
                        com.obsatix.fastfast_driver.models.Location location1 = new com.obsatix.fastfast_driver.models.Location();
                        location1.setLat(location.getLatitude());
                        location1.setLon(location.getLongitude());

                        // The save runs on the io scheduler and completes on the main thread; its
                        // subscription is kept in disposables.
                        disposables.add(locationRepository.saveLocation(location1, sessionManager.getDriver().getDriver_token())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe());

                        // Locale.US with six decimals keeps a '.' separator whatever the device
                        // locale. For example, a latitude of 3.1415926 is sent as "3.141593"
                        // rather than with a comma.
                        UpdateLocationRequest request = new UpdateLocationRequest(sessionManager.getDriver().getDriver_token(),
                                String.format(Locale.US, "%.6f", lastLocation.getLatitude()),
                                String.format(Locale.US, "%.6f", lastLocation.getLongitude()));

                        // The server reply comes back to onResponse with REQUEST_UPDATE_LOCATION
                        // as the id.
                        ApiRequests.sendUpdateLocation(context,
                                AppConstants.REQUEST_UPDATE_LOCATION,
                                responseListener,
                                request, false);
                    } else {
                        Timber.d("myCurrentLocation is null");
                    }
                }
            }
        };

        // A fresh LocationHelper is created per broadcast and given the callback built above.
        locationProvider = new LocationHelper();
        locationProvider.requestLocation(context, locationCallback);

    }
}
