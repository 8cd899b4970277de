/*
 * Stand-in for Google Maps' GoogleMapOptions (play-services-maps needs the Google Play services app
 * and Google's map servers, which these machines lack). The app builds these options but hands
 * them to no map, so the stand-in keeps none of them.
 */
package com.google.android.gms.maps;

public final class GoogleMapOptions {

    /**
     * Every setter here drops its value and returns this; Google Maps' options store each one.
     */
    public GoogleMapOptions mapType(int mapType) {
        return this;
    }

    public GoogleMapOptions compassEnabled(boolean enabled) {
        return this;
    }

    public GoogleMapOptions rotateGesturesEnabled(boolean enabled) {
        return this;
    }

    public GoogleMapOptions scrollGesturesEnabled(boolean enabled) {
        return this;
    }

    public GoogleMapOptions tiltGesturesEnabled(boolean enabled) {
        return this;
    }

    public GoogleMapOptions zoomControlsEnabled(boolean enabled) {
        return this;
    }

    public GoogleMapOptions zoomGesturesEnabled(boolean enabled) {
        return this;
    }

    public GoogleMapOptions mapToolbarEnabled(boolean enabled) {
        return this;
    }
}
