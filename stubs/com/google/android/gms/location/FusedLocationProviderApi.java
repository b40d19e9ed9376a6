package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.n;

/**
 * Stand-in for Play services' fused location provider: the framework LocationManager's fix.
 */
public final class FusedLocationProviderApi
{
    /** The last known GPS fix, or null when there is none. */
    public Location a(final n client) {
        final LocationManager locationManager = (LocationManager)client.context.getSystemService(Context.LOCATION_SERVICE);
        // GPS provider only; the fused provider blends sources.
        return locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }
}
