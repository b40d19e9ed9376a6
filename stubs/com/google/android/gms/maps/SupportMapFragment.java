package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.x;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

/**
 * Stand-in for Play services' map fragment. Its view is a plain area with the my-location button
 * (view id 2) at the top right; the map behind it is the plain {@link c}.
 */
public class SupportMapFragment extends x
{
    private c map;

    @Override
    public View a(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final RelativeLayout view = new RelativeLayout(inflater.getContext());
        view.setBackgroundColor(Color.rgb(232, 240, 224));
        final ImageButton myLocationButton = new ImageButton(inflater.getContext());
        myLocationButton.setId(2);
        myLocationButton.setImageResource(android.R.drawable.ic_menu_mylocation);
        myLocationButton.setVisibility(View.GONE);
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        view.addView(myLocationButton, params);
        this.map = new c(myLocationButton);
        return view;
    }

    /** Hands the map to the callback once it is ready. */
    public void a(final e callback) {
        // Calls back at once, null before view creation; Play services waits for a ready map.
        callback.a(this.map);
    }

    /** The map. */
    public c b() {
        return this.map;
    }
}
