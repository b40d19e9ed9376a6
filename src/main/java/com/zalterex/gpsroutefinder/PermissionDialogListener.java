/*
 * OK-button handler for the permission-denied dialog; it dismisses the dialog passed to its
 * constructor rather than the DialogInterface argument, and makes no new request.
 */
package com.zalterex.gpsroutefinder;

import android.content.DialogInterface;
import android.support.v7.a.ae;

class PermissionDialogListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;
    final ae dialog;
    
    PermissionDialogListener(final MainActivity activity, final ae dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        this.dialog.dismiss();
    }
}
