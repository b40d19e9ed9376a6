/*
 * Runnable that calls MainActivity.incrementAndShowAd, raising the shared static counter and
 * possibly showing the interstitial.
 */
package com.zalterex.gpsroutefinder;

class AdCounterTask implements Runnable
{
    final MainActivity activity;
    
    AdCounterTask(final MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        MainActivity.incrementAndShowAd();
    }
}
