/*
 * Turns a directions response into route data off the main thread and then shows it:
 * doInBackground passes the strings to parseRoutes, and onPostExecute hands the result to
 * showRoutes. parseRoutes also keeps the parsed JSON in the response field, which showRoutes reads
 * afterwards to tell a body that is not JSON from a status other than OK. For an OK response,
 * showRoutes fills the fragment's summary views, stores every route in routeList, packs the first
 * route's step lists into routeDetailBundle and builds a colored PolylineOptions for each of that
 * route's paths.
 */
package com.zalterex.gpsroutefinder;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class RouteParserTask extends AsyncTask {
    /** JSON response of the route request */
    JSONObject response;
    /** Fragment that shows the routes */
    final RouteMapFragment fragment;

    RouteParserTask(RouteMapFragment routeMapFragment) {
        super();
        this.fragment = routeMapFragment;
    }

    /**
     * Only inputStr[0] is read. response is assigned before the status check, so it is set for any
     * JSON body; routes are parsed only when the status is OK, and otherwise null is returned.
     */
    protected List parseRoutes(String[] inputStr) {
        List newRoutes = null;
        try {
            response = new JSONObject(inputStr[0]);
            if (response.getString("status").equalsIgnoreCase("OK")) {
                DirectionsParser parser = new DirectionsParser(fragment.i());
                newRoutes = parser.parseRoutes(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // This runs off the main thread, so the toast is shown from the main thread.
            fragment.i().runOnUiThread(() -> Toast.makeText(fragment.i(), fragment.a(R.string.OOMError), Toast.LENGTH_LONG).show());
        }
        return newRoutes;
    }

    protected void showRoutes(List newRoutes){
        // A body that is not JSON, such as an empty one, leaves no response and is reported like a
        // failed download.
        if (response == null) {
            Toast.makeText(fragment.i(), fragment.a(R.string.FetchError), Toast.LENGTH_LONG).show();
            fragment.progressBar.setVisibility(ProgressBar.GONE);
            return;
        }
        try {
            String responseStatus = response.getString("status");
            // Any status other than OK, compared without case, ends here with the not-found
            // message, for example "ZERO_RESULTS" or "NOT_FOUND".
            if (responseStatus.equalsIgnoreCase("ZERO_RESULTS") || !responseStatus.equalsIgnoreCase("OK")) {
                Toast.makeText(fragment.i(), fragment.a(R.string.route_not_found_msg), Toast.LENGTH_LONG).show();
                fragment.progressBar.setVisibility(ProgressBar.GONE);
                return;
            }
            // Keep all routes and show the summary of the first one
            fragment.routeList = new ArrayList(newRoutes);
            fragment.routeSummaryLayout.setVisibility(LinearLayout.VISIBLE);
            // Each route is a HashMap; the header joins the first route's totals, so "25 mins" and
            // "12 km" give "25 mins  (12 km)".
            fragment.distanceDurationTextView.setText(((HashMap) newRoutes.get(0)).get("totalDuration").toString()
                    + "  (" + ((HashMap) newRoutes.get(0)).get("totalDistance").toString() + ")");
            fragment.summaryTextView.setText("Via " + ((HashMap) newRoutes.get(0)).get("summary").toString());
            // Fetching the detailed path to the destination
            List routeDetail = (List) ((HashMap) newRoutes.get(0)).get("path");
            // Collecting the turn by turn driving directions for the route detail dialog
            fragment.routeDetailBundle = new Bundle();
            // These keys are the ones RouteDetailDialog reads, and the four step values must be
            // ArrayLists for the casts to succeed.
            fragment.routeDetailBundle.putStringArrayList("htmlInstruction", (ArrayList) ((HashMap) newRoutes.get(0)).get("htmlInstruction"));
            fragment.routeDetailBundle.putStringArrayList("distanceList", (ArrayList) ((HashMap) newRoutes.get(0)).get("distance"));
            fragment.routeDetailBundle.putStringArrayList("duration", (ArrayList) ((HashMap) newRoutes.get(0)).get("duration"));
            fragment.routeDetailBundle.putStringArrayList("maneuver", (ArrayList) ((HashMap) newRoutes.get(0)).get("maneuver"));
            fragment.routeDetailBundle.putString("totalDistance", ((HashMap) newRoutes.get(0)).get("totalDistance").toString());
            fragment.routeDetailBundle.putString("totalDuration", ((HashMap) newRoutes.get(0)).get("totalDuration").toString());
            // The start label comes from the fragment's sourcePlaceName rather than from the
            // response.
            fragment.routeDetailBundle.putString("startAddr", fragment.sourcePlaceName);
            fragment.routeDetailBundle.putString("endAddr", ((HashMap) newRoutes.get(0)).get("endAddr").toString());
            // Traversing all paths
            Log.d("MapsFragment", "onPostExecute(): routeDetail.size()=" + routeDetail.size());
            // Each entry of the first route's path list is a list of point maps and becomes one
            // PolylineOptions.
            for (int i = 0; i < routeDetail.size(); i++) {
                // For storing set of points in route
                ArrayList<LatLng> points = new ArrayList();
                PolylineOptions polylineOptions = new PolylineOptions();
                /** Select color */
                int color;
                // The color follows the path index: 0 red, 1 blue, 2 green, and 3 or more dark
                // gray, so a fifth path at index 4 is dark gray.
                if (i == 0) {
                    color = Color.RED;
                } else if (i == 1) {
                    color = Color.BLUE;
                } else if (i == 2) {
                    color = Color.GREEN;
                } else {
                    color = Color.DKGRAY;
                }
                // Fetching i-th route
                List path = (List) routeDetail.get(i);
                // Fetching all the points in i-th route
                for (int j = 0; j < path.size(); j++) {
                    HashMap point = (HashMap) path.get(j);
                    // Coordinates are stored as strings in each point map and parsed to doubles.
                    double lat = Double.parseDouble((String) point.get("lat"));
                    double lng = Double.parseDouble((String) point.get("lng"));
                    LatLng position = new LatLng(lat, lng);
                    points.add(position);
                }
                polylineOptions.a(points);
                polylineOptions.a(8.0F);
                polylineOptions.a(color);
                // Without a map, the options built for this path are dropped and the loop goes on
                // to the next path.
                if (fragment.googleMap != null && polylineOptions != null) {
                    fragment.googleMap.a(polylineOptions);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(fragment.i(), fragment.a(R.string.FetchError), Toast.LENGTH_LONG).show();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            Toast.makeText(fragment.i(), fragment.a(R.string.OOMError), Toast.LENGTH_LONG).show();
        }
        // Reached after success and after either caught error, so the progress bar is hidden in
        // those cases too.
        fragment.progressBar.setVisibility(ProgressBar.GONE);
    }

    @Override
    protected Object doInBackground(Object[] strings) {
        return parseRoutes((String[]) strings);
    }

    @Override
    protected void onPostExecute(Object o) {
        showRoutes((List) o);
    }


}
