/*
 * Stand-in for Google Maps' UiSettings (play-services-maps needs the Google Play services app and
 * Google's map servers, which these machines lack). It records which map controls are switched on.
 */
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean compassEnabled = true;
    private boolean zoomControlsEnabled;

    UiSettings() {
    }

    /**
     * Only stored here; Google Maps shows or hides the control.
     */
    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }
}
