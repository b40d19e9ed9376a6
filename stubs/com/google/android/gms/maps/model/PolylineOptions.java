package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play services' polyline builder: points, a width and a colour.
 */
public final class PolylineOptions
{
    public final List<LatLng> points = new ArrayList<>();
    /**
     * Default 0; Play services' is 10.
     */
    public float width;
    public int color;

    public PolylineOptions a(final List<LatLng> points) {
        this.points.addAll(points);
        return this;
    }

    public PolylineOptions a(final float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions a(final int color) {
        this.color = color;
        return this;
    }
}
