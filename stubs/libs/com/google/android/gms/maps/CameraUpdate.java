/*
 * Stand-in for Google Maps' CameraUpdate (play-services-maps needs the Google Play services app and
 * Google's map servers, which these machines lack). It records where the camera is to go: a target
 * with a zoom, or bounds to fit with a padding; GoogleMap applies it.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }
}
