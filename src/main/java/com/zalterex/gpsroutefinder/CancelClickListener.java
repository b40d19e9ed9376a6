/*
 * Dialog button handler that cancels its own dialog; MainActivity attaches it to the "no" button
 * of its GPS prompt.
 */
package com.zalterex.gpsroutefinder;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;
    
    CancelClickListener(final MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.cancel();
    }
}
