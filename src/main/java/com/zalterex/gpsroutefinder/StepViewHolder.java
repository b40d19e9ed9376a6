/*
 * Holder for one icon view, two text views and the RouteDetailAdapter passed to its constructor.
 */
package com.zalterex.gpsroutefinder;

import android.widget.ImageView;
import android.widget.TextView;

class StepViewHolder
{
    ImageView icon;
    TextView title;
    TextView subtitle;
    final RouteDetailAdapter parent;
    
    StepViewHolder(final RouteDetailAdapter parent) {
        this.parent = parent;
    }
}
