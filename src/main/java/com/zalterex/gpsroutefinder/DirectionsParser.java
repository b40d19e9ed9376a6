/*
 * Turns a directions JSON object into a list of per-route maps. parseRoutes walks routes, then
 * legs, then steps, and collects each step's instruction HTML, distance and duration text and
 * maneuver into lists for the route. Each step's encoded polyline goes through decodePolyline and
 * becomes lat/lng string maps. The activity is needed only for the toast shown when decoding runs
 * out of memory. Parse failures are caught, so callers get the routes finished before the failure,
 * possibly none.
 */
package com.zalterex.gpsroutefinder;

import android.app.Activity;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DirectionsParser
{
    /**
     * Used only as the context for the out-of-memory toast in decodePolyline.
     */
    Activity activity;
    
    public DirectionsParser(final Activity activity) {
        this.activity = activity;
    }
    
    // Decodes an encoded polyline string into a list of LatLng points
    private List decodePolyline(final String s) {
        final List list = new ArrayList<>();
        final int length = s.length();
        // Each point is stored as a delta from the previous one, so lat and lng are running sums,
        // in units of 1e-5 degrees, across the whole string.
        int lat = 0;
        int lng = 0;
        int index = 0;
        points:
        while (index < length) {
            int latResult = 0;
            int latShift = 0;
            while (true) {
                int next = index + 1;
                try {
                    // Each character holds 5 payload bits plus 63. A chunk of 32 or more has the
                    // continuation bit set, so more chunks follow, least significant first.
                    // Example: "??" gives a lat chunk of 0 and a lng chunk of 0, which makes one
                    // point at 0.0, 0.0.
                    final int latChunk = s.charAt(index) - 63;
                    latResult |= (latChunk & 0x1F) << latShift;
                    latShift += 5;
                    if (latChunk < 32) {
                        // Zigzag sign, where an odd result is negative: latResult 3 gives ~1 = -2,
                        // and latResult 4 gives +2.
                        lat += (latResult & 1) != 0 ? ~(latResult >> 1) : latResult >> 1;
                        int lngShift = 0;
                        int lngResult = 0;
                        int lngIndex = next;
                        while (true) {
                            next = lngIndex + 1;
                            // A string that ends mid-value makes charAt throw
                            // StringIndexOutOfBoundsException; it is not caught here and reaches
                            // the general catch in parseRoutes.
                            final int lngChunk = s.charAt(lngIndex) - 63;
                            lngResult |= (lngChunk & 0x1F) << lngShift;
                            lngShift += 5;
                            if (lngChunk < 32) {
                                lng += (lngResult & 1) != 0 ? ~(lngResult >> 1) : lngResult >> 1;
                                // Dividing by 100000.0 turns the running sum into degrees, so
                                // 3850000 becomes 38.5.
                                list.add(new LatLng(lat / 100000.0, lng / 100000.0));
                                index = next;
                                continue points;
                            }
                            lngIndex = next;
                        }
                    }
                    index = next;
                }
                catch (OutOfMemoryError outOfMemoryError) {
                    outOfMemoryError.printStackTrace();
                    Toast.makeText(this.activity, this.activity.getResources().getString(R.string.OOMError), Toast.LENGTH_LONG).show();
                    index = next;
                    break;
                }
            }
        }
        return list;
    }
    
    // Builds one map per route with its legs' instructions, distances, durations, path and addresses
    public List parseRoutes(final JSONObject jsonObject) {
        final List paths = new ArrayList<>();
        final List routes = new ArrayList<>();
        try {
            final JSONArray routesArray = jsonObject.getJSONArray("routes");
            for (int i = 0; i < routesArray.length(); ++i) {
                // A route without "legs" or "summary" throws JSONException here or just below,
                // which ends the parse with only the routes already added.
                final JSONArray legs = ((JSONObject)routesArray.get(i)).getJSONArray("legs");
                // These lists are per route, so they accumulate the steps of all of its legs.
                final List points = new ArrayList<>();
                final List instructions = new ArrayList<>();
                final List distances = new ArrayList<>();
                final List durations = new ArrayList<>();
                final List maneuvers = new ArrayList<>();
                final HashMap route = new HashMap<>();
                final String summary = ((JSONObject)routesArray.get(i)).getString("summary");
                for (int j = 0; j < legs.length(); ++j) {
                    final JSONArray steps = ((JSONObject)legs.get(j)).getJSONArray("steps");
                    // Leg totals use the display text of distance and duration, or "0" when
                    // absent, and missing addresses become an empty string. Example: "distance":
                    // {"text": "5.2 km"} gives "5.2 km".
                    String totalDistance;
                    if (((JSONObject)legs.get(j)).has("distance")) {
                        totalDistance = (String)((JSONObject)((JSONObject)legs.get(j)).get("distance")).get("text");
                    }
                    else {
                        totalDistance = "0";
                    }
                    String totalDuration;
                    if (((JSONObject)legs.get(j)).has("duration")) {
                        totalDuration = (String)((JSONObject)((JSONObject)legs.get(j)).get("duration")).get("text");
                    }
                    else {
                        totalDuration = "0";
                    }
                    String startAddress;
                    if (((JSONObject)legs.get(j)).has("start_address")) {
                        startAddress = ((JSONObject)legs.get(j)).getString("start_address");
                    }
                    else {
                        startAddress = "";
                    }
                    String endAddress = "";
                    if (((JSONObject)legs.get(j)).has("end_address")) {
                        endAddress = ((JSONObject)legs.get(j)).getString("end_address");
                    }
                    for (int k = 0; k < steps.length(); ++k) {
                        // Unlike the leg fields, each step must have polyline, html_instructions,
                        // duration and distance; a missing one throws and stops the whole parse.
                        final String encodedPoints = (String)((JSONObject)((JSONObject)steps.get(k)).get("polyline")).get("points");
                        final List decodePolyline = this.decodePolyline(encodedPoints);
                        instructions.add(((JSONObject)steps.get(k)).getString("html_instructions"));
                        durations.add((String)((JSONObject)((JSONObject)steps.get(k)).get("duration")).get("text"));
                        distances.add((String)((JSONObject)((JSONObject)steps.get(k)).get("distance")).get("text"));
                        // An empty string for a missing maneuver keeps the four step lists the
                        // same length, so index i is the same step in each.
                        if (((JSONObject)steps.get(k)).has("maneuver")) {
                            maneuvers.add(((JSONObject)steps.get(k)).getString("maneuver"));
                        }
                        else {
                            maneuvers.add("");
                        }
                        // A step whose polyline decodes to nothing adds text entries but no
                        // points, so the points do not line up with the steps.
                        for (int l = 0; l < decodePolyline.size(); ++l) {
                            final HashMap point = new HashMap<>();
                            point.put("lat", Double.toString(((LatLng)decodePolyline.get(l)).a));
                            point.put("lng", Double.toString(((LatLng)decodePolyline.get(l)).b));
                            points.add(point);
                        }
                    }
                    // These puts run once per leg, so a two-leg route keeps the second leg's
                    // totals and addresses, while the list values are the same objects each time.
                    // A route with no legs is added as an empty map.
                    route.put("htmlInstruction", instructions);
                    route.put("totalDistance", totalDistance);
                    route.put("distance", distances);
                    route.put("totalDuration", totalDuration);
                    route.put("duration", durations);
                    route.put("path", paths);
                    route.put("startAddr", startAddress);
                    route.put("endAddr", endAddress);
                    route.put("summary", summary);
                    route.put("maneuver", maneuvers);
                }
                // Each route adds its points list and its map once, after all of its legs. The
                // paths list is shared across routes, so the first route's path holds every route.
                paths.add(points);
                routes.add(route);
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
        catch (Exception ex2) {}
        return routes;
    }
}
