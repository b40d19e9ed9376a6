package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Play services' ads initialiser; there is no ad network to set up.
 */
public final class k
{
    public static void a(final Context context, final String appId) {
    }
}
