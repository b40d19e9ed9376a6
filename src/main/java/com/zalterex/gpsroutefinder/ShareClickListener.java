/*
 * Share Now handler: dismisses the dialog, then opens the share chooser through
 * MainActivity.shareApp; nothing is stored, so the share prompt can recur.
 */
package com.zalterex.gpsroutefinder;

import android.content.DialogInterface;

class ShareClickListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;
    
    ShareClickListener(final MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
        this.activity.shareApp();
    }
}
