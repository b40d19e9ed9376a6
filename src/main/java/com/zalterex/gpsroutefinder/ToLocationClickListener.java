/*
 * Starts a place selection for the route's destination. It clears isSourceSelection before
 * launching with the fragment's requestCode, so the result handler writes into the destination
 * fields.
 */
package com.zalterex.gpsroutefinder;

import android.view.View;

class ToLocationClickListener implements View.OnClickListener {
    final RouteMapFragment fHandle;
    ToLocationClickListener(RouteMapFragment f){
        fHandle=f;
    }
    @Override
    public void onClick(View v) {
        fHandle.isSourceSelection =false;
        com.google.android.gms.location.places.ui.d builder = new com.google.android.gms.location.places.ui.d();
        try {
            fHandle.a(builder.a(fHandle.i()),fHandle.requestCode);

        } catch (com.google.android.gms.common.d e) {
            // On either caught exception the flag stays false, so a later result still fills the
            // destination until the From listener sets it again.
            e.printStackTrace();
        } catch (com.google.android.gms.common.c e) {
            e.printStackTrace();
        }

    }
}
