/*
 * Requests one current location fix from the GPS and network providers, falling back after 5
 * seconds to the newest cached fix. requestLocation registers a listener for each provider that is
 * enabled and permitted, then schedules LastLocationTask. The first listener to fire cancels the
 * timer, hands its location to the LocationCallback and unregisters both listeners. If the timer
 * fires first, it unregisters the listeners and delivers the more recent last-known location, or
 * null if there is none. Only one request is tracked at a time: a new call cancels the previous
 * timer and replaces the stored listener and context.
 */
package com.obsatix.fastfast_driver.location2;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.obsatix.fastfast_driver.callbacks.ResultCallback;

import java.util.Timer;
import java.util.TimerTask;
import timber.log.Timber;
import androidx.core.content.ContextCompat;

/**
 * LocationHelper to request current location
 */
public class LocationHelper implements ResultCallback {

  /**
   * Listener for receiving location callback
   */
  public abstract static class LocationCallback {

    /**
     * May receive null from the timeout path, and in that case runs on the Timer's thread rather
     * than the thread that made the request.
     */
    public abstract void onLocation(Location location);
  }

  /**
   * request timeout handler
   */
  class LastLocationTask extends TimerTask {

    public void run() {
      try {
        // Each request creates a new Timer and thread, so prepare runs once per thread; a second
        // call on the same thread would throw.
        Looper.prepare();

        // if location callbacks have not yet been received,
        // stop listening for those callbacks
        locationManager.removeUpdates(gpsListener);
        locationManager.removeUpdates(networkListener);

        // return null if no previous
        // locations are cached
        Location gpsLocation = null;
        // Cached fixes are read only for providers that were enabled when requestLocation ran and
        // whose permission is still granted.
        if (gpsEnabled && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
          == PackageManager.PERMISSION_GRANTED) {
          gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }

        Location networkLocation = null;
        if (networkEnabled && ContextCompat.checkSelfPermission(context, Manifest
          .permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
          networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }

        // When both providers have a cached fix, the newer one by getTime wins and ties go to
        // network: GPS at 1000 and network at 1000 delivers the network fix.
        if (gpsLocation != null && networkLocation != null) {
          if (gpsLocation.getTime() > networkLocation.getTime())
            listener.onLocation(gpsLocation);
          else
            listener.onLocation(networkLocation);

          return;
        }

        if (gpsLocation != null) {
          listener.onLocation(gpsLocation);
          return;
        }

        if (networkLocation != null) {
          listener.onLocation(networkLocation);
          return;
        }

        // Reached when neither provider has a cached fix, so callers must handle a null location.
        listener.onLocation(null);
      } catch (SecurityException e) {
        Timber.e("GetLastLocation SecurityException %s", e.toString());
      } catch (Exception e) {
        Timber.e("Exception 07 %s", e.toString());
      }
    }
  }

  Timer timer;
  Context context;
  boolean gpsEnabled = false;
  boolean networkEnabled = false;
  LocationCallback listener;
  LocationManager locationManager;

  LocationListener gpsListener = new LocationListener() {

    @Override
    public void onLocationChanged(Location location) {
      try {
        // Cancelling first stops the timeout task from delivering a second result after this fix.
        timer.cancel();
        listener.onLocation(location);
        // With both listeners removed, later updates from either provider don't reach the callback
        // again.
        locationManager.removeUpdates(this);
        locationManager.removeUpdates(networkListener);
      } catch (SecurityException e) {
        Timber.e("locationListenerGps SecurityException %s", e.toString());
      } catch (Exception e) {
        Timber.e("Exception 05 %s", e.toString());
      }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {}

    @Override
    public void onProviderEnabled(String provider) {}

    @Override
    public void onProviderDisabled(String provider) {}
  };

  LocationListener networkListener = new LocationListener() {

    @Override
    public void onLocationChanged(Location location) {
      try {
        timer.cancel();
        listener.onLocation(location);
        locationManager.removeUpdates(this);
        locationManager.removeUpdates(gpsListener);
      } catch (SecurityException e) {
        Timber.e("locationListenerNetwork SecurityException %s", e.toString());
      } catch (Exception e) {
        Timber.e("Exception 06 %s", e.toString());
      }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {}

    @Override
    public void onProviderEnabled(String provider) {}

    @Override
    public void onProviderDisabled(String provider) {}
  };

  public LocationHelper() {}

  /**
   * Request current location
   *
   * @param context The Context
   * @param listener Location listener
   *
   * @return Success/Fail
   */
  public boolean requestLocation(Context context, LocationCallback listener) {
    // Stops the previous request's timeout so it cannot call the newly supplied listener.
    if (timer != null) {
      timer.cancel();
    }
    this.listener = listener;
    this.context = context;

    // Obtained from the first context passed in and reused by later requests.
    if (locationManager == null) {
      locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    // getting GPS status
    try {
      // If either call throws, both flags keep their values from the previous request, or false on
      // the first one.
      this.gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

      // getting network status
      this.networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    } catch (Exception e) {
      Timber.e("Exception 01 %s", e.toString());
    }

    // Returns without scheduling a timer, so the listener is never called.
    if (!this.gpsEnabled && !this.networkEnabled) {
      Timber.e("No location provider");
      return false;
    }

    if (this.gpsEnabled) {
      try {
        // If this permission is missing, no GPS listener is registered, but the timer is still
        // scheduled. With no permitted provider, the timeout then delivers null after 5 seconds.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
          == PackageManager.PERMISSION_GRANTED) {
          // Zero minimum time and distance request every update; the first one to arrive ends the
          // request.
          locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this.gpsListener);
        }
      } catch (SecurityException e) {
        Timber.e("gps_enabled SecurityException: %s", e.toString());
      } catch (Exception e) {
        Timber.e("Exception 02 %s", e.toString());
      }
    }

    if (this.networkEnabled) {
      try {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
          == PackageManager.PERMISSION_GRANTED) {
          locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this.networkListener);
        }
      } catch (SecurityException e) {
        Timber.e("network_enabled SecurityException %s", e.toString());
      } catch (Exception e) {
        Timber.e("Exception 03 %s", e.toString());
      }
    }

    // 5000 ms is the longest wait for a live fix before the cached fallback runs.
    timer = new Timer();
    timer.schedule(new LastLocationTask(), 5000);

    // True means a timeout was scheduled, even when missing permissions meant no listener was
    // registered.
    return true;
  }

  @Override
  public void onResult(Object object, int requestCode, int responseCode) {

  }
}
