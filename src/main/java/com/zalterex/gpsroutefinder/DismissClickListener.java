/*
 * Dialog button handler that dismisses its dialog; MainActivity uses it as the "Later" button of
 * the share prompt.
 */
package com.zalterex.gpsroutefinder;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;
    
    DismissClickListener(final MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
    }
}
