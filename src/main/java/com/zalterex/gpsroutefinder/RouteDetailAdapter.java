/*
 * Supplies the rows of the directions list from the parallel lists held by RouteDetailDialog, one
 * row per entry of htmlInstructions. Each row shows the step text rendered from HTML, its distance
 * when there is one, and an icon chosen by the dialog's getManeuverIcon.
 */
package com.zalterex.gpsroutefinder;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Adapter for driving directions
 */
class RouteDetailAdapter extends BaseAdapter {
    /** Dialog holding the route steps shown by this adapter */
    final RouteDetailDialog fragment;

    RouteDetailAdapter(RouteDetailDialog routeDetailFragment) {
        this.fragment = routeDetailFragment;
    }

    @Override
    public int getCount() {
        // The row count comes from htmlInstructions alone, so distances and maneuvers must be at
        // least as long, since getView indexes all three with the same position.
        return fragment.htmlInstructions.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        View listItem = convertView;
        StepViewHolder stepView;
        // A null convertView means no row is being recycled, so a new one is inflated and tagged
        // with a fresh holder; otherwise the holder comes back from the row's tag.
        if (listItem == null) {
            LayoutInflater inflater = (LayoutInflater)fragment.i().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false because the ListView adds the returned row itself.
            listItem = inflater.inflate(R.layout.view_route_detail, parent, false);
            stepView = new StepViewHolder(this);
            listItem.setTag(stepView);
        } else {
            stepView = (StepViewHolder)listItem.getTag();
        }
        stepView.icon = (ImageView)listItem.findViewById(R.id.imgTurns);
        stepView.title = (TextView)listItem.findViewById(R.id.routeDetail);
        stepView.subtitle = (TextView)listItem.findViewById(R.id.distance);

        String instruction = fragment.htmlInstructions.get(i).toString();
        // Turn div tags into line breaks, then drop any remaining div tags
        if (instruction.contains("<div")) {
            instruction = instruction.replaceAll("[<]?div[^>]*[>]", "<br/>");
        }
        if (instruction.contains("div")) {
            instruction = instruction.replaceAll("[<](/)?div[^>]*[>]", "");
        }
        stepView.title.setText(Html.fromHtml(instruction));
        // The start and destination rows carry an empty distance, so their subtitle is hidden.
        if (fragment.distances.get(i).toString().isEmpty()) {
            stepView.subtitle.setVisibility(View.GONE);
        } else {
            stepView.subtitle.setText("" + fragment.distances.get(i).toString());
            // Set back to visible because a recycled row may still have its subtitle hidden from
            // an earlier position.
            stepView.subtitle.setVisibility(View.VISIBLE);
        }
        String maneuver = fragment.maneuvers.get(i).toString();
        Log.e("maneuver",maneuver);
        stepView.icon.setBackground(fragment.getManeuverIcon(maneuver));
        return listItem;
   }

}
