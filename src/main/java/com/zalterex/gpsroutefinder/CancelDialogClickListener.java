/*
 * Dialog button handler that cancels the dialog whose button was pressed, whatever button index it
 * receives.
 */
package com.zalterex.gpsroutefinder;

import android.content.DialogInterface;

class CancelDialogClickListener implements  DialogInterface.OnClickListener {
    final RouteMapFragment fHandle;
    CancelDialogClickListener(RouteMapFragment f){
        fHandle=f;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
