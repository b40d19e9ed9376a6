package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Play services' interstitial ad; no ad network is asked. A load completes at once;
 * showing consumes the loaded ad, counts it in {@link #shown} and reports it closed.
 */
public final class j
{
    public int shown;
    private a_2 listener;
    private boolean loaded;

    public j(final Context context) {
    }

    /** Sets the ad unit id. */
    public void a(final String adUnitId) {
    }

    public void a(final a_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad. */
    public void a(final d_2 request) {
        this.loaded = true;
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return this.loaded;
    }

    /** Shows the loaded ad; the user closes it. */
    public void b() {
        // Counts even when unloaded; the library then shows nothing.
        this.loaded = false;
        ++this.shown;
        if (this.listener != null) {
            this.listener.a();
        }
    }
}
