package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play services' map. No map is rendered: it keeps the camera, the markers and the
 * polylines that it is given, and shows its my-location button when asked.
 */
public final class c
{
    public final List<MarkerOptions> markers = new ArrayList<>();
    public final List<PolylineOptions> polylines = new ArrayList<>();
    public LatLng target;
    public float zoom;
    private final View myLocationButton;

    c(final View myLocationButton) {
        this.myLocationButton = myLocationButton;
    }

    /** Moves the camera. */
    public void a(final CameraUpdate update) {
        if (update.zoom != null) {
            this.zoom = update.zoom;
        }
        else {
            this.target = update.target;
        }
    }

    /** Animates the camera; there is no animation here. */
    public void b(final CameraUpdate update) {
        this.a(update);
    }

    public void a(final MarkerOptions marker) {
        this.markers.add(marker);
    }

    public void a(final PolylineOptions polyline) {
        this.polylines.add(polyline);
    }

    /** Removes the markers and polylines. */
    public void b() {
        this.markers.clear();
        this.polylines.clear();
    }

    /** Turns the my-location layer on or off, which shows or hides its button. */
    public void a(final boolean enabled) {
        // No permission check, unlike Play services, which throws SecurityException without
        // location permission.
        this.myLocationButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
}
