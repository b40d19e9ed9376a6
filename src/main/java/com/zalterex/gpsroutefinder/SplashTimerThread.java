/*
 * Background thread that waits two seconds, starts MainActivity, then posts FinishSplashTask to
 * the UI thread to show the splash interstitial and finish the splash.
 */
package com.zalterex.gpsroutefinder;

import android.content.Intent;

class SplashTimerThread extends Thread
{
    final SplashActivity activity;
    
    SplashTimerThread(final SplashActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        try {
            sleep(2000L);
            final Intent intent = new Intent(this.activity, MainActivity.class);
            this.activity.startActivity(intent);
            this.activity.runOnUiThread(new FinishSplashTask(this));
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }
}
