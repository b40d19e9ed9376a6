package com.google.android.gms.ads;

/**
 * Stand-in for Play services' ad listener.
 */
public abstract class a_2
{
    /** The ad was closed. */
    public void a() {
    }

    /** The ad failed to load. */
    public void a(final int errorCode) {
    }
}
