package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for Play services' banner; no ad network is asked. A load completes at once and the
 * banner then reads "Ad".
 */
public class AdView extends TextView
{
    public AdView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads a banner. */
    public void a(final d_2 request) {
        this.setText("Ad");
    }
}
