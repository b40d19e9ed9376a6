/*
 * Sets the route's destination to the device's position when its button is clicked, and requires
 * the location permission first. If the GPS provider is off it shows the fragment's settings
 * prompt, but it still goes on to read a Location through the API client. That position becomes
 * the destination coordinates, marker and label. When a source already exists, it starts a route
 * request and saves both ends under the same preference keys the other pickers use.
 */
package com.zalterex.gpsroutefinder;

import android.content.Context;
import android.location.LocationManager;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

class CurrentLocationToClickListener implements View.OnClickListener {
    final RouteMapFragment fHandle;
    CurrentLocationToClickListener(RouteMapFragment f){
        fHandle=f;
    }
    @Override
    public void onClick(View v) {
        if(MainActivity.checkLocationPermission(fHandle.i())==false)
            return;
        LocationManager locationManager = (LocationManager) fHandle.i().getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // The prompt's show() returns at once, so the lines below still run with whatever Location
        // the client already holds.
        if (!gps_enabled) {
            //show dialog with location setting options
            fHandle.showLocationDisabledDialog();
        }
        fHandle.lastLocation =
                com.google.android.gms.location.h.b.a(fHandle.googleApiClient);
        // No Location means the click stops here, after any prompt, and no field is changed.
        if (fHandle.lastLocation == null)
            return;
        LatLng currentLatLng =new LatLng(fHandle.lastLocation.getLatitude(),fHandle.lastLocation.getLongitude());
        fHandle.destinationLatLng=currentLatLng;
        fHandle.googleMap.a(com.google.android.gms.maps.b.a(currentLatLng));
        fHandle.googleMap.b(com.google.android.gms.maps.b.a(15.0F));
        // An empty string comes back when the geocoder throws or finds no address.
        fHandle. destinationPlaceName = fHandle.getAddressFromLatLng(currentLatLng);
        fHandle.destinationAddress = fHandle.destinationPlaceName;
        fHandle.googleMap.a(new MarkerOptions().a(currentLatLng).a(fHandle.destinationPlaceName));
        fHandle.destinationTextView.setText(fHandle.destinationPlaceName);
        // destinationLatLng was assigned just above, so in practice this tests whether a source
        // has been chosen yet.
        if(fHandle.destinationLatLng!=null && fHandle.sourceLatLng!=null) {
            fHandle.routeSummaryLayout.setVisibility(View.GONE);
            fHandle.progressBar.setVisibility(View.VISIBLE);
            fHandle.drawRoute(fHandle.sourceLatLng, fHandle.destinationLatLng);
            // Each coordinate is saved whole, as the bits of its double.
            fHandle.prefsEditor.putString("source", fHandle.sourcePlaceName);
            fHandle.prefsEditor.putLong("sourceLat", Double.doubleToLongBits(fHandle.sourceLatLng.a));
            fHandle.prefsEditor.putLong("sourceLng", Double.doubleToLongBits(fHandle.sourceLatLng.b));
            fHandle.prefsEditor.commit();
            fHandle.prefsEditor.putString("destination", fHandle.destinationPlaceName);
            fHandle.prefsEditor.putLong("destinationLat", Double.doubleToLongBits(fHandle.destinationLatLng.a));
            fHandle.prefsEditor.putLong("destinationLng", Double.doubleToLongBits(fHandle.destinationLatLng.b));
            fHandle.prefsEditor.commit();

        }

    }
}
