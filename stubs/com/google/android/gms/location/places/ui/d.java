package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for Play services' place picker intent builder. The picker itself is Play services'
 * screen and is not rebuilt: whoever answers the intent returns the place as {@link c} reads it.
 */
public class d
{
    public static final String ACTION = "com.google.android.gms.location.places.ui.PICK_PLACE";

    /** The picker intent. */
    public Intent a(final Activity activity) throws com.google.android.gms.common.d, com.google.android.gms.common.c {
        // Never throws, unlike Play services.
        return new Intent(ACTION);
    }
}
