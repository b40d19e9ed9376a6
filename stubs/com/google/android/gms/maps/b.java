package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Play services' camera update factory.
 */
public final class b
{
    /** Centres on the point. */
    public static CameraUpdate a(final LatLng latLng) {
        return new CameraUpdate(latLng, null);
    }

    /** Zooms to the level. */
    public static CameraUpdate a(final float zoom) {
        return new CameraUpdate(null, zoom);
    }
}
