package com.google.android.gms.ads;

/**
 * Stand-in for Play services' ad request builder.
 */
public final class f
{
    /** Builds the request. */
    public d_2 a() {
        return new d_2();
    }
}
