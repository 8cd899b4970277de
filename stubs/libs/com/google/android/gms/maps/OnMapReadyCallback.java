/*
 * Stand-in for Google Maps' OnMapReadyCallback (play-services-maps needs the Google Play services
 * app and Google's map servers, which these machines lack).
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
