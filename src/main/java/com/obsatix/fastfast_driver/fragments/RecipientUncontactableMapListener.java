/*
 * Glide request listener whose two outcomes lead to the same step: once the pin's photo request
 * ends, the marker is placed either way. A failed photo never leaves the map without its marker.
 * Returning false lets Glide carry on as usual, setting the drawable on its target or applying its
 * error handling.
 */
package com.obsatix.fastfast_driver.fragments;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

/**
 * Used with RecipientUncontactableFragment. Once the venue photo in the pin has loaded, or failed to
 * load, the pin is added to the map as the current-location marker. The call is posted, so it runs
 * after Glide has put the photo into the pin (as FullMapFragment posts its poller). Both callbacks
 * return false.
 */
class RecipientUncontactableMapListener implements RequestListener<Drawable> {

    final RecipientUncontactableFragment fragment;
    final GoogleMap map;
    final View markerView;
    /**
     * Everything addCurrentLocationMarker needs is captured here, because Glide's callbacks carry
     * only request data and not the map or pin.
     */
    final LatLng latLng;

    RecipientUncontactableMapListener(RecipientUncontactableFragment fragment, GoogleMap map, View markerView, LatLng latLng) {
        this.fragment = fragment;
        this.map = map;
        this.markerView = markerView;
        this.latLng = latLng;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // A new main-looper Handler is made for each callback, so the marker step always runs on
        // the UI thread, whichever thread Glide calls back on.
        new Handler(Looper.getMainLooper()).post(() -> fragment.addCurrentLocationMarker(map, markerView, latLng));
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Failure takes the same route, so the marker is built from whatever the pin view shows at
        // that moment.
        new Handler(Looper.getMainLooper()).post(() -> fragment.addCurrentLocationMarker(map, markerView, latLng));
        return false;
    }
}
