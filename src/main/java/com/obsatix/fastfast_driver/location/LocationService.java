/*
 * Runs a task on the main looper that reposts itself every 30 s. Each run does one of three
 * things: nothing while on break, a fix that is stored and uploaded, or a broadcast to
 * LocationReceiver. onStartCommand promotes the service to the foreground and restarts the cycle.
 * onDestroy raises the stopped flag and removes the pending run, so a fix that arrives late is
 * ignored. Upload replies are only logged.
 */
package com.obsatix.fastfast_driver.location;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.obsatix.fastfast_driver.LocationReceiver;
import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.api.ApiRequests;
import com.obsatix.fastfast_driver.callbacks.ResponseCallback;
import com.obsatix.fastfast_driver.database.dao2.LocationRepository;
import com.obsatix.fastfast_driver.location2.LocationHelper;
import com.obsatix.fastfast_driver.network.request.UpdateLocationRequest;
import com.obsatix.fastfast_driver.prefs.DriverPrefs;
import com.obsatix.fastfast_driver.utils.AppConstants;
import com.obsatix.fastfast_driver.utils.AppUtils;

import java.util.Locale;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

/**
 * Foreground service that keeps the driver's position current while the driver is logged in and
 * not on break.
 * Every UPDATE_INTERVAL it takes one fix through LocationHelper: while the app is in the
 * foreground the fix is stored and sent here; in the background the explicit broadcast to
 * LocationReceiver does the same work. Started and stopped by MainActivity.
 */
public class LocationService extends Service implements ResponseCallback {

    /**
     * The channel created on API 26 and up and the notification given to startForeground must
     * share this id for the notification to show.
     */
    private static final String CHANNEL_ID = "fastfast_driver_channel";
    private static final int NOTIFICATION_ID = 1001;
    /**
     * The next run is posted once the current one has dispatched its work, so runs start about 30
     * 000 ms (30 s) apart.
     */
    private static final long UPDATE_INTERVAL = 30000L;

    /**
     * Main-looper handler: updateTask runs on the UI thread, and each run only starts a request or
     * a broadcast.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CompositeDisposable disposables = new CompositeDisposable();
    private LocationHelper locationHelper;
    private LocationRepository locationRepository;
    private DriverPrefs prefs;
    /**
     * Set in onDestroy. Removing the task cannot recall a fix already requested, so the callback
     * checks this flag.
     */
    private boolean stopped;

    private final LocationHelper.LocationCallback locationCallback = new LocationHelper.LocationCallback() {
        @Override
        public void onLocation(Location location) {
            // A stopped service, a null fix or a logout between request and delivery ends here,
            // before anything is stored or sent.
            if (stopped || location == null || !prefs.isLoggedIn()) {
                return;
            }
            // The token is read for every fix, so a re-login between fixes is picked up.
            String token = prefs.getDriver().getDriver_token();

            com.obsatix.fastfast_driver.models.Location lastLocation = new com.obsatix.fastfast_driver.models.Location();
            lastLocation.setLat(location.getLatitude());
            lastLocation.setLon(location.getLongitude());
            // Saved on the io scheduler with nothing observed on completion; an error is only
            // logged and does not stop the upload below.
            disposables.add(locationRepository.saveLocation(lastLocation, token)
                    .subscribeOn(Schedulers.io())
                    .subscribe(() -> { }, error -> Timber.e("saveLocation: %s", error.toString())));

            // Coordinates are sent as six-decimal strings in Locale.US, so the separator is always
            // a dot; for example 1.2345678 becomes "1.234568".
            UpdateLocationRequest request = new UpdateLocationRequest(token,
                    String.format(Locale.US, "%.6f", location.getLatitude()),
                    String.format(Locale.US, "%.6f", location.getLongitude()));
            // The service acts as both context and callback, so the reply lands in onResponse or
            // onJsonError.
            ApiRequests.sendUpdateLocation(LocationService.this, AppConstants.REQUEST_UPDATE_LOCATION, LocationService.this, request, false);
        }
    };

    private final Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            // On break the cycle keeps ticking but takes no fix, and it starts fixing again on the
            // first run after the break flag clears.
            if (prefs.isResting()) {
                Timber.d("on break: no location update");
            } else if (AppUtils.isAppInForeground(LocationService.this)) {
                locationHelper.requestLocation(LocationService.this, locationCallback);
            } else {
                sendBroadcast(new Intent(LocationService.this, LocationReceiver.class));
            }
            // Reposted in every branch, so the loop ends only through removeCallbacks in
            // onStartCommand or onDestroy.
            handler.postDelayed(this, UPDATE_INTERVAL);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = new DriverPrefs(this);
        locationRepository = new LocationRepository(this);
        locationHelper = new LocationHelper();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Notification channels exist only from API 26. Creating one again with the same id does
        // not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "courier_driver", NotificationManager.IMPORTANCE_HIGH);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        // startForeground is called on every start command, which keeps the ongoing notification
        // up while the service lives.
        startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_notification)
                .setContentTitle("Location updates are on")
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .build());

        // Removing first makes repeated start commands restart the cycle rather than stack a
        // second copy, and the first run follows immediately.
        handler.removeCallbacks(updateTask);
        handler.post(updateTask);
        // START_STICKY has the system recreate the service after it is killed and call
        // onStartCommand again with a null intent, which is never read, so the loop resumes.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        stopped = true;
        handler.removeCallbacks(updateTask);
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound, so no binder is offered.
        return null;
    }

    @Override
    public void onResponse(String response, int requestCode, int responseCode) {
        // Replies are logged and nothing is retried; the next run sends a fresh fix anyway.
        Timber.d("updateLocation: %s", response);
    }

    @Override
    public void onJsonError(String response, int requestCode) {
        Timber.d("updateLocation error: %s", response);
    }
}
