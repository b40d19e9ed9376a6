package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Play services' camera update: a new centre, or a new zoom when zoom is set.
 */
public final class CameraUpdate
{
    final LatLng target;
    final Float zoom;

    CameraUpdate(final LatLng target, final Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
