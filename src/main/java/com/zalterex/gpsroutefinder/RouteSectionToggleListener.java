/*
 * Switches the location input panel between VISIBLE and GONE on each click, the same switch the
 * fragment's action_route menu item makes.
 */
package com.zalterex.gpsroutefinder;

import android.view.View;

class RouteSectionToggleListener implements View.OnClickListener {
    final RouteMapFragment fHandle;
    RouteSectionToggleListener(RouteMapFragment f){
        fHandle=f;
    }
    @Override
    public void onClick(View v) {
        if(fHandle.locationInputLayout.getVisibility()== View.VISIBLE)
            fHandle.locationInputLayout.setVisibility(View.GONE);
        else fHandle.locationInputLayout.setVisibility(View.VISIBLE);
    }
}
