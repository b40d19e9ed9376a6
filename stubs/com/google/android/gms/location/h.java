package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

/**
 * Stand-in for Play services' location services entry point.
 */
public final class h
{
    public static final Api a = new Api();
    public static final FusedLocationProviderApi b = new FusedLocationProviderApi();
}
