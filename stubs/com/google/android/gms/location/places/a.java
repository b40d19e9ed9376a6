/*
 * Keeps only address, name and position; Play services' place also has an id.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Play services' picked place.
 */
public class a
{
    private final CharSequence address;
    private final CharSequence name;
    private final LatLng latLng;

    public a(final CharSequence address, final CharSequence name, final LatLng latLng) {
        this.address = address;
        this.name = name;
        this.latLng = latLng;
    }

    /** The address. */
    public CharSequence a() {
        return this.address;
    }

    /** The name. */
    public CharSequence b() {
        return this.name;
    }

    /** The position. */
    public LatLng c() {
        return this.latLng;
    }
}
