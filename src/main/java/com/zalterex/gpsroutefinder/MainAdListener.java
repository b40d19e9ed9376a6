/*
 * Listener for MainActivity's interstitial; whenever its no-arg a() callback fires, it calls
 * MainActivity.loadInterstitial again.
 */
package com.zalterex.gpsroutefinder;

import com.google.android.gms.ads.a_2;

class MainAdListener extends a_2
{
    final MainActivity activity;
    
    MainAdListener(final MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void a() {
        MainActivity.loadInterstitial();
    }
}
