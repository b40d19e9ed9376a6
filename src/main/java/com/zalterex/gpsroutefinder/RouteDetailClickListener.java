/*
 * Shows a RouteDetailDialog tagged "RouteDetail" with routeDetailBundle when the route summary is
 * clicked; while that bundle is null the click does nothing.
 */
package com.zalterex.gpsroutefinder;

import android.support.v4.app.ah;
import android.view.View;

class RouteDetailClickListener implements View.OnClickListener {
    final RouteMapFragment fHandle;
    RouteDetailClickListener(RouteMapFragment f){
        fHandle=f;
    }
    @Override
    public void onClick(View v) {
        if (fHandle.routeDetailBundle != null) {
            ah ft = fHandle.i().f();
            RouteDetailDialog mDialogFragment = new RouteDetailDialog ();
             mDialogFragment.g(fHandle.routeDetailBundle);
            mDialogFragment.a(ft, "RouteDetail");
        }
    }
}
