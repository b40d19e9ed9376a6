package com.zalterex.gpsroutefinder;

import android.os.Bundle;
import android.support.v7.a.ag;

/**
 * Launch screen that preloads an interstitial and hands off to MainActivity after a delay.
 */
public class SplashActivity extends ag
{
    /**
     * Separate from MainActivity's ad object; replaced on every onCreate.
     */
    public static com.google.android.gms.ads.j interstitialAd;
    /** The hand-off timer; stopped when this screen is destroyed. */
    SplashTimerThread timer;
    
    public static void loadInterstitial() {
        SplashActivity.interstitialAd.a(new com.google.android.gms.ads.f().a());
    }
    
    public static void showInterstitial() {
        // If loading has not finished by the hand-off, no ad is shown.
        if (SplashActivity.interstitialAd.a()) {
            interstitialAd.b();
        }
    }
    
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_launch);
        SplashActivity.interstitialAd = new com.google.android.gms.ads.j(this);
        SplashActivity.interstitialAd.a(this.getResources().getString(R.string.interstitialAdUnitId));
        SplashActivity.interstitialAd.a(new SplashAdListener(this));
        loadInterstitial();
        // The timer runs off the UI thread so the splash layout stays responsive while waiting.
        this.timer = new SplashTimerThread(this);
        this.timer.start();
    }

    @Override
    protected void onDestroy() {
        // A splash that is left or turned during the wait hands off no more; a turned one
        // starts its own timer again.
        this.timer.interrupt();
        super.onDestroy();
    }
}
