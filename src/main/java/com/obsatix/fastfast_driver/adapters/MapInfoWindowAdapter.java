/*
 * Gives map markers a custom info window body that shows the marker's title and snippet. It uses
 * one view, inflated once in the constructor and refilled on every request.
 */
package com.obsatix.fastfast_driver.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.obsatix.fastfast_driver.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class MapInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    private final View infoView;

    public MapInfoWindowAdapter(Activity context) {
        super();
        infoView = context.getLayoutInflater().inflate(R.layout.map_info_window, null);
    }

    /**
     * The same view is returned each time after its two text views are overwritten, so it only
     * ever holds the content of the last marker asked for.
     */
    @Override
    public View getInfoContents(Marker marker) {
        ((TextView) infoView.findViewById(R.id.tv_map_label)).setText(marker.getTitle());
        ((TextView) infoView.findViewById(R.id.tv_map_snippet)).setText(marker.getSnippet());
        return infoView;
    }

    /**
     * Returning null keeps the map's default window frame, and the map then calls getInfoContents
     * for the inner content.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }
}
