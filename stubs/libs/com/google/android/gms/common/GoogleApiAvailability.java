/*
 * Stand-in for Google Play services' GoogleApiAvailability (play-services-base). The real one asks
 * the Google Play services app, which these machines lack; here the services the app uses are the
 * stand-ins beside this file, so they are always available. ConnectionResult comes from the real
 * play-services-basement.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    public boolean isUserResolvableError(int errorCode) {
        return errorCode == ConnectionResult.SERVICE_MISSING
                || errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                || errorCode == ConnectionResult.SERVICE_DISABLED;
    }

    /** A plain dialog telling the user to install, update or enable Google Play services. */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        if (!isUserResolvableError(errorCode)) {
            return null;
        }
        String what = errorCode == ConnectionResult.SERVICE_MISSING ? "installed"
                : errorCode == ConnectionResult.SERVICE_DISABLED ? "enabled" : "updated";
        // Its OK button only closes the dialog; Google Play services' own dialog sends the user to
        // install, update or enable them.
        return new AlertDialog.Builder(activity)
                .setTitle("Google Play services")
                .setMessage("This app needs Google Play services to be " + what + ".")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
