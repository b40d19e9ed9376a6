/*
 * Sets the route's start to the device's position when its button is clicked, but only after the
 * location permission check passes. It reads a Location through the fragment's API client and
 * stores it as sourceLatLng. It passes the position and the 15.0F value to the map,
 * reverse-geocodes it into both start strings, and adds a marker and label. When a destination
 * already exists, it hides the summary, shows the progress bar, requests the route and writes both
 * ends to preferences.
 */
package com.zalterex.gpsroutefinder;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

class CurrentLocationFromClickListener implements View.OnClickListener {
    final RouteMapFragment fHandle;
    CurrentLocationFromClickListener(RouteMapFragment f){
        fHandle=f;
    }
    @Override
    public void onClick(View v) {
        if (MainActivity.checkLocationPermission(fHandle.i())) {
            fHandle.lastLocation =
                    com.google.android.gms.location.h.b.a(fHandle.googleApiClient);
            // With no Location yet the click ends here, and the source, map and label keep their
            // earlier values.
            if (fHandle.lastLocation == null)
                return;
            LatLng currentLatLng =new LatLng(fHandle.lastLocation.getLatitude(),fHandle.lastLocation.getLongitude());
            fHandle.sourceLatLng=currentLatLng;
            fHandle.googleMap.a(com.google.android.gms.maps.b.a(currentLatLng));
            fHandle.googleMap.b(com.google.android.gms.maps.b.a(15.0F));
            // getAddressFromLatLng returns an empty string when the geocoder fails or finds
            // nothing, so the marker title and label can be blank.
            fHandle.sourcePlaceName = fHandle.getAddressFromLatLng(currentLatLng);
            fHandle.startAddress = fHandle.sourcePlaceName;
            fHandle.googleMap.a(new MarkerOptions().a(currentLatLng).a(fHandle.sourcePlaceName));
            fHandle.sourceTextView.setText(fHandle.sourcePlaceName);
            // The source was just set, so only the destination check matters. Each saved
            // coordinate keeps all of its digits.
            if(fHandle.destinationLatLng!=null && fHandle.sourceLatLng!=null) {
                fHandle.routeSummaryLayout.setVisibility(View.GONE);
                fHandle.progressBar.setVisibility(View.VISIBLE);
                fHandle.drawRoute(fHandle.sourceLatLng, fHandle.destinationLatLng);
                // These keys match the ones written by the other current-location listener and the
                // fragment's result handler, so whichever path runs last overwrites the saved
                // pair.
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
}
