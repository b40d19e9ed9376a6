/*
 * Positive-button handler of MainActivity's GPS prompt; it opens the system location source
 * settings screen through the activity it holds.
 */
package com.zalterex.gpsroutefinder;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class LocationSettingsListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;
    
    LocationSettingsListener(final MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        this.activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
