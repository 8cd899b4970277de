/*
 * Stand-in for Google Maps' BitmapDescriptorFactory (play-services-maps needs the Google Play
 * services app and Google's map servers, which these machines lack).
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    /**
     * Needs no maps initialisation, unlike Google Maps' factory.
     */
    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image);
    }
}
