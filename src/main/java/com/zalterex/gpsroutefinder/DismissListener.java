package com.zalterex.gpsroutefinder;

import android.view.View;

/**
 * Dismiss dialog if clicked on layout
 */
class DismissListener implements View.OnClickListener {
    /** Dialog with the list of turn-by-turn driving directions */
    final RouteDetailDialog fragment;

    /**
     * Tapping the summary row closes the dialog this listener was given.
     */
    DismissListener(RouteDetailDialog routeDetailFragment) {
        this.fragment = routeDetailFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.a().dismiss();
    }
}
