/*
 * Starts a place selection for the route's start. It sets isSourceSelection so that the result
 * coming back under the fragment's requestCode is written into the source fields, not the
 * destination ones.
 */
package com.zalterex.gpsroutefinder;

import android.view.View;

class FromLocationClickListener implements View.OnClickListener {
    final RouteMapFragment fHandle;
   FromLocationClickListener(RouteMapFragment f)  {
       fHandle=f;
   }
    @Override
    public void onClick(View v) {
        com.google.android.gms.location.places.ui.d builder = new com.google.android.gms.location.places.ui.d();
        // Set before launching, so the flag is already in place when the result handler reads it;
        // ToLocationClickListener sets it false.
        fHandle.isSourceSelection =true;
        try {
            fHandle.a(builder.a(fHandle.i()),fHandle.requestCode);

        } catch (com.google.android.gms.common.d e) {
            e.printStackTrace();
        } catch (com.google.android.gms.common.c e) {
            e.printStackTrace();
        }
    }

}
