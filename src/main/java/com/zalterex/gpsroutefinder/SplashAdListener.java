/*
 * Listener for the splash interstitial; its no-arg a() does nothing, so unlike MainAdListener it
 * requests no new ad, and a(int) defers to the superclass.
 */
package com.zalterex.gpsroutefinder;

import com.google.android.gms.ads.a_2;

class SplashAdListener extends a_2
{
    final SplashActivity activity;
    
    SplashAdListener(final SplashActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void a() {
    }
    
    @Override
    public void a(final int n) {
        super.a(n);
    }
}
