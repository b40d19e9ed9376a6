/*
 * Wires the map into the fragment. It finds the map fragment by R.id.map, passes this fragment to
 * it and stores the map it returns. It then moves the built-in location button to the bottom with
 * margins. The fragment posts it from its view-creating method and also runs it directly when
 * restoring saved state; any exception is logged and skips the remaining steps.
 */
package com.zalterex.gpsroutefinder;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.SupportMapFragment;

class MapSetupRunnable implements  Runnable{
    final RouteMapFragment fHandle;
    MapSetupRunnable(RouteMapFragment f){
        fHandle=f;
    }
    @Override
    public void run() {
        try {

            fHandle.mapFragment = (SupportMapFragment) fHandle.l().a(R.id.map);
            fHandle.mapFragment.a(fHandle);
            fHandle.googleMap=fHandle.mapFragment.b();
            fHandle.googleMap.a(true);

            //Fetch relative layout used by XML for location button
            View locationbtn = fHandle.mapFragment.p().findViewById(Integer.parseInt("2"));
            // The cast assumes that view sits in a RelativeLayout; a null lookup or another parent
            // type ends in the catch below, leaving the layout untouched.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)locationbtn.getLayoutParams();
            // Margins are left, top, right, bottom in pixels: 10 px from the right edge and 110 px
            // above the bottom.
            layoutParams.setMargins(0,0,10,110);
                            /* Align to the parent's bottom instead of its top */
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);

        }catch(Exception e){
            e.printStackTrace();
        }


    }
}
