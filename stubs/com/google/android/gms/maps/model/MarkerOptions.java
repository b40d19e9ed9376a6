package com.google.android.gms.maps.model;

/**
 * Stand-in for Play services' marker builder: a position and a title.
 */
public final class MarkerOptions
{
    public LatLng position;
    public String title;

    public MarkerOptions a(final LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions a(final String title) {
        this.title = title;
        return this;
    }
}
