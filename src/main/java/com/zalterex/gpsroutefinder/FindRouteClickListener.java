/*
 * Requests the route again for the current source and destination when clicked, and does nothing
 * until both ends are set.
 */
package com.zalterex.gpsroutefinder;

import android.view.View;

class FindRouteClickListener implements View.OnClickListener {
    final RouteMapFragment fHandle;
    FindRouteClickListener(RouteMapFragment f){
        fHandle=f;
    }
    @Override
    public void onClick(View v) {

        if(fHandle.destinationLatLng!=null &&  fHandle.sourceLatLng!=null)
            fHandle.drawRoute(fHandle.sourceLatLng,fHandle.destinationLatLng);
    }
}
