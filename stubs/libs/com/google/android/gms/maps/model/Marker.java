/*
 * Stand-in for Google Maps' Marker (play-services-maps needs the Google Play services app and
 * Google's map servers, which these machines lack). A pin that GoogleMap.addMarker placed.
 */
package com.google.android.gms.maps.model;

/**
 * Fixed at creation; Google Maps' Marker can be moved, retitled or removed.
 */
public final class Marker {
    private final LatLng position;
    private final String title;
    private final BitmapDescriptor icon;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
        title = options.getTitle();
        icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    /** No caller sets a snippet, so a marker has none. */
    public String getSnippet() {
        return null;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
