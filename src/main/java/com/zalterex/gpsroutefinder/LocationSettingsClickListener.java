/*
 * Handler for the yes button of the fragment's GPS-off prompt: it builds an intent for the system
 * location source settings and passes it to the fragment's a method.
 */
package com.zalterex.gpsroutefinder;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class LocationSettingsClickListener implements  DialogInterface.OnClickListener{
    final RouteMapFragment fHandle;
    LocationSettingsClickListener(RouteMapFragment f){
        fHandle=f;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        fHandle.a(intent);
    }
}
