/*
 * Rate Now handler: dismisses the dialog, commits "rateApp" as true so showRateDialog stops
 * passing, then opens the store through rateApp.
 */
package com.zalterex.gpsroutefinder;

import android.content.DialogInterface;

class RateClickListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;
    
    RateClickListener(final MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
        this.activity.editor.putBoolean("rateApp", true).commit();
        this.activity.rateApp();
    }
}
