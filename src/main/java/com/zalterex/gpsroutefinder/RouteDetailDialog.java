/*
 * Shows a route's turn-by-turn steps in a full-screen, untitled dialog with a transparent
 * background. When its view is built it copies four parallel step lists and the totals from the
 * values read through h(). It then adds a start row and a destination row so all four lists stay
 * the same length, and hands itself to a RouteDetailAdapter, which reads those lists and asks
 * getManeuverIcon for each row's icon. A click on the summary layout goes to DismissListener.
 */
package com.zalterex.gpsroutefinder;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.w;
import android.support.v4.b.c;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class RouteDetailDialog extends w {
	/** Description of a path */
	List htmlInstructions;
    /** Distances between each instruction */
    List distances;
    /** Duration for each instruction */
    private List durations;
    /** Maneuver for each instruction */
    List maneuvers;
    /** Images of directions */
    Drawable[] maneuverIcons = new Drawable[16];

    void loadManeuverIcons() {
        maneuverIcons[0] = c.a(i(), R.drawable.roundabout_right);
        maneuverIcons[1] = c.a(i(), R.drawable.roundabout_left);
        maneuverIcons[2] = c.a(i(), R.drawable.turn_right);
        maneuverIcons[3] = c.a(i(), R.drawable.turn_left);
        maneuverIcons[4] = c.a(i(), R.drawable.sharp_right);
    }
    @Override
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.a(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.dialog_route_detail, container, false);
        TextView distanceDuration = (TextView)view.findViewById(R.id.distanceDuration);
        TextView summary = (TextView)view.findViewById(R.id.summary);
        LinearLayout llRouteSummary = (LinearLayout)view.findViewById(R.id.llRouteSummary);
        ListView lstRouteDetail = (ListView)view.findViewById(R.id.lstRouteDetail);
        // Without h() values the header text stays empty and the list gets no adapter, but the
        // click listener is still set.
        if (h() != null) {
            distanceDuration.setText(h().getString("totalDuration") + "  (" + h().getString("totalDistance") + ")");
            // Each list is copied into a new ArrayList so the insertions below change only these
            // copies; each of the four keys must be present, since a missing one yields null and
            // the copy constructor throws.
            htmlInstructions = new ArrayList(h().getStringArrayList("htmlInstruction"));
            distances = new ArrayList(h().getStringArrayList("distanceList"));
            durations = new ArrayList(h().getStringArrayList("duration"));
            maneuvers = new ArrayList(h().getStringArrayList("maneuver"));
            // add source
            htmlInstructions.add(0, h().getString("startAddr"));
            durations.add(0, "");
            distances.add(0, "");
            maneuvers.add(0, "source");
            // add destination
            htmlInstructions.add("Your Destination");
            durations.add("");
            distances.add("");
            maneuvers.add("destination");
            lstRouteDetail.setAdapter(new RouteDetailAdapter(this));
        }
        llRouteSummary.setOnClickListener(new DismissListener(this));
		return view;
	}
    /**
     * Matches the maneuver name case-insensitively against a fixed set, so "TURN-LEFT" gets the
     * turn_left image; a name not in the set, such as "roundabout", or a null name falls through
     * to maneuver_blank.
     */
    Drawable getManeuverIcon(String maneuver) {
        if ("roundabout-right".equalsIgnoreCase(maneuver)) {
            return c.a(i(), R.drawable.roundabout_right);
        } else if ("roundabout-left".equalsIgnoreCase(maneuver)) {
            return c.a(i(), R.drawable.roundabout_left);
        } else if ("turn-right".equalsIgnoreCase(maneuver)) {
            return c.a(i(), R.drawable.turn_right);
        } else if ("turn-left".equalsIgnoreCase(maneuver)) {
            return c.a(i(), R.drawable.turn_left);
        } else if ("turn-sharp-right".equalsIgnoreCase(maneuver)) {
            return c.a(i(), R.drawable.sharp_right);
        } else if ("turn-sharp-left".equalsIgnoreCase(maneuver)) {
            return c.a(i(), R.drawable.sharp_left);
        } else if ("merge".equalsIgnoreCase(maneuver)) {
            return c.a(i(), R.drawable.merge);
        } else if ("ramp-right".equalsIgnoreCase(maneuver)) {
            return c.a(i(), R.drawable.ramp_right);
        } else if ("ramp-left".equalsIgnoreCase(maneuver)) {
            return c.a(i(), R.drawable.ramp_left);
        } else if ("fork-right".equalsIgnoreCase(maneuver)) {
            return c.a(i(), R.drawable.fork_right);
        } else if ("fork-left".equalsIgnoreCase(maneuver)) {
            return c.a(i(), R.drawable.fork_left);
        } else if ("keep-right".equalsIgnoreCase(maneuver)) {
            return c.a(i(), R.drawable.keep_right);
        } else if ("keep-left".equalsIgnoreCase(maneuver)) {
            return c.a(i(), R.drawable.keep_left);
        } else if ("straight".equalsIgnoreCase(maneuver)) {
            return c.a(i(), R.drawable.go_straight);
        } else if ("turn-slight-right".equalsIgnoreCase(maneuver)) {
            return c.a(i(), R.drawable.turn_slightly_right);
        } else if ("turn-slight-left".equalsIgnoreCase(maneuver)) {
            return c.a(i(), R.drawable.turn_slightly_left);
        } else if ("source".equalsIgnoreCase(maneuver)) {
            return c.a(i(), R.drawable.ic_current_location);
        } else if ("destination".equalsIgnoreCase(maneuver)) {
            return c.a(i(), R.drawable.ic_destination);
        } else if ("uturn-right".equalsIgnoreCase(maneuver)) {
            return c.a(i(), R.drawable.u_turn_right);
        } else if ("uturn-left".equalsIgnoreCase(maneuver)) {
            return c.a(i(), R.drawable.u_turn_left);
        }
        return c.a(i(), R.drawable.maneuver_blank);
    }

    /**
     * Creates the dialog without a title bar.
     */
    @Override
    public Dialog c(Bundle savedInstanceState) {
        // Window.requestFeature has to be called before content is added to the window, so the
        // title bar is dropped as soon as the dialog exists.
        Dialog dialog = super.c(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void d() {
        // Make the dialog fill the screen with a transparent background
        super.d();
        Dialog dialog = a();
        // When a() yields no dialog, the window is left as it is and the icons are not loaded.
        if (dialog != null)
        {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadManeuverIcons();
        }
    }
}
