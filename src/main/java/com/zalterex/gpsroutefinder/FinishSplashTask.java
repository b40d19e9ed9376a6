/*
 * Runs on the splash UI thread after the timer: it calls SplashActivity.showInterstitial, then
 * finishes the splash activity held by the timer thread.
 */
package com.zalterex.gpsroutefinder;

class FinishSplashTask implements Runnable
{
    final SplashTimerThread thread;
    
    FinishSplashTask(final SplashTimerThread thread) {
        this.thread = thread;
    }
    
    @Override
    public void run() {
        SplashActivity.showInterstitial();
        this.thread.activity.finish();
    }
}
