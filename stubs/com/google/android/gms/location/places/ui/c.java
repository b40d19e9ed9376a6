package com.google.android.gms.location.places.ui;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.places.a;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Play services' place picker result. The result Intent carries the place in the
 * extras "address", "name" (CharSequence), "latitude" and "longitude" (double).
 */
public class c
{
    /** The picked place. */
    public static a a(final Intent data, final Context context) {
        return new a(data.getCharSequenceExtra("address"), data.getCharSequenceExtra("name"),
                new LatLng(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0)));
    }
}
