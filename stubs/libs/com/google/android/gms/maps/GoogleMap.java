/*
 * Stand-in for Google Maps' GoogleMap (play-services-maps needs the Google Play services app and
 * Google's map servers, which these machines lack). It draws no tiles: it keeps the map's state
 * (markers, info-window adapter, map type, layers, camera) and lists it in the map fragment's
 * plain view, one row per marker with its pin image; tapping a row opens that marker's info window
 * through the adapter, as tapping a pin does. getMarkers(), getCameraTarget(), getCameraZoom() and
 * getCameraBounds() let tests read the map back.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final ViewGroup view;
    private final LinearLayout list;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private InfoWindowAdapter infoWindowAdapter;
    private View openInfoWindow;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private boolean buildingsEnabled = true;
    private LatLng cameraTarget;
    private float cameraZoom = MIN_ZOOM;
    private LatLngBounds cameraBounds;

    GoogleMap(ViewGroup view) {
        this.view = view;
        list = new LinearLayout(view.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        view.addView(list);
        show();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setMapType(int type) {
        mapType = type;
        show();
    }

    /**
     * Nothing checks location permission here, while Google Maps throws a SecurityException when
     * the app holds neither location permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        show();
    }

    public void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
        show();
    }

    public void clear() {
        markers.clear();
        show();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        show();
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds == null) {
            cameraTarget = update.target;
            cameraZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
        } else {
            // Fitting bounds needs the map's size, as on a real map.
            int width = view.getWidth() - 2 * update.padding;
            int height = view.getHeight() - 2 * update.padding;
            if (width <= 0 || height <= 0) {
                throw new IllegalStateException("Map size can't be 0 after padding: the map view is not laid out yet");
            }
            cameraTarget = update.bounds.getCenter();
            cameraZoom = fitZoom(update.bounds, width, height);
        }
        cameraBounds = update.bounds;
        show();
    }

    /** The camera lands at once; there is no animation to show. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public float getCameraZoom() {
        return cameraZoom;
    }

    public LatLngBounds getCameraBounds() {
        return cameraBounds;
    }

    /** Web Mercator: at zoom z the world is 256 * 2^z dp wide. */
    private float fitZoom(LatLngBounds b, int width, int height) {
        double worldDp = 256 * view.getResources().getDisplayMetrics().density;
        double lngFraction = (b.northeast.longitude - b.southwest.longitude) / 360;
        double latFraction = (mercator(b.northeast.latitude) - mercator(b.southwest.latitude)) / (2 * Math.PI);
        double zoom = Math.min(log2(width / worldDp / lngFraction), log2(height / worldDp / latFraction));
        return (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    private static double mercator(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }

    private static double log2(double x) {
        return Math.log(x) / Math.log(2);
    }

    /**
     * Any change rebuilds the list and so closes an open info window, which a real map would keep
     * showing.
     */
    private void show() {
        Context context = view.getContext();
        list.removeAllViews();
        openInfoWindow = null;
        list.addView(row(context, String.format(Locale.US, "Map type %d%s%s, camera %s zoom %.1f",
                mapType, buildingsEnabled ? ", buildings" : "", myLocationEnabled ? ", my location" : "",
                cameraTarget == null ? "not moved" : place(cameraTarget), cameraZoom)));
        for (Marker marker : markers) {
            TextView row = row(context, marker.getTitle() + " (" + place(marker.getPosition()) + ")");
            if (marker.getIcon() != null && marker.getIcon().getBitmap() != null) {
                row.setCompoundDrawablesWithIntrinsicBounds(
                        new BitmapDrawable(context.getResources(), marker.getIcon().getBitmap()), null, null, null);
            }
            row.setOnClickListener(v -> showInfoWindow(marker, row));
            list.addView(row);
        }
    }

    private void showInfoWindow(Marker marker, View row) {
        if (openInfoWindow != null) {
            list.removeView(openInfoWindow);
        }
        View info = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
        if (info == null && infoWindowAdapter != null) {
            info = infoWindowAdapter.getInfoContents(marker);
        }
        // The fallback shows only the title, where Google Maps' default window shows the title and
        // snippet.
        if (info == null) {
            info = row(view.getContext(), marker.getTitle());
        }
        if (info.getParent() != null) {
            ((ViewGroup) info.getParent()).removeView(info);
        }
        // The window becomes a row under the tapped marker's row, not a bubble over a pin.
        list.addView(info, list.indexOfChild(row) + 1);
        openInfoWindow = info;
    }

    private static TextView row(Context context, String text) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextColor(0xFF263238);
        row.setPadding(8, 4, 8, 4);
        return row;
    }

    private static String place(LatLng latLng) {
        return latLng == null ? "no position" : String.format(Locale.US, "%.5f, %.5f", latLng.latitude, latLng.longitude);
    }
}
