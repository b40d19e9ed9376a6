/*
 * Dialog button handler that only dismisses its dialog; as the rate prompt's "Later" button, it
 * leaves "rateApp" unset, so the prompt can return.
 */
package com.zalterex.gpsroutefinder;

import android.content.DialogInterface;

class LaterClickListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;
    
    LaterClickListener(final MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
    }
}
