/*
 * Stand-in for Google Maps' BitmapDescriptor (play-services-maps needs the Google Play services app
 * and Google's map servers, which these machines lack). It keeps the marker image it was made from.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Google Maps' descriptor has no such getter.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
