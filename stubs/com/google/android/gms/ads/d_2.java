package com.google.android.gms.ads;

/**
 * Stand-in for Play services' ad request.
 */
public final class d_2
{
}
