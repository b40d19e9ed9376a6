/*
 * Exercises the route screen against a local directions server that is started before each test
 * and reached through the directions.url property, with a connected network already set. Tests
 * pick ends through the place picker's result, then wait for the progress bar to go away, which
 * marks the end of a route request. stopServer waits for the same signal before it closes the
 * server. The tests also cover the current-location buttons with a geocoder that always answers
 * one address, the error toasts, the dialog of route steps, and parsing a route with several legs.
 */
package com.zalterex.gpsroutefinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.sun.net.httpserver.HttpServer;

import directionsserver.DirectionsServer;

import java.net.ServerSocket;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MapScreenTest extends AppTestBase
{
    /**
     * The server is started fresh for each test in startWithNetwork and closed in stopServer.
     */
    private HttpServer server;
    private MainActivity activity;
    private RouteMapFragment map;

    @Before
    public void startWithNetwork() throws Exception {
        this.server = DirectionsServer.start(0);
        System.setProperty("directions.url", DirectionsServer.baseUrl(this.server));
        this.activity = startMain();
        this.map = routeMap(this.activity);
        // The network is set after startMain, because network reaches the connectivity service
        // through the running activity.
        network(this.activity, true);
    }

    /** Stops the server once no request is in flight: one cut off mid-answer would hang the app's task queue. */
    @After
    public void stopServer() throws InterruptedException {
        // This returns at once when no request is running, because the bar is then already gone.
        waitForRoute();
        this.server.stop(0);
    }

    private void pickBoth() {
        pick(this.activity, R.id.From, "1 Start St, Town, Country", 12.5, 77.6);
        pick(this.activity, R.id.To, "2 End Rd, City, Country", 13.0, 80.2);
    }

    private void waitForRoute() throws InterruptedException {
        // Polls the looper for up to ten seconds until the progress bar is gone.
        waitFor(() -> this.map.progressBar.getVisibility() == View.GONE);
    }

    @Test
    public void pickingBothEndsMarksThemAndStartsTheRoute() {
        // With one end alone, the screen fills the field, marks the end and moves the camera, but
        // starts no request, so the bar stays gone.
        pick(this.activity, R.id.From, "1 Start St, Town, Country", 12.5, 77.6);
        assertEquals("1 Start St, Town, Country", this.map.sourceTextView.getText().toString());
        assertEquals("1 Start St, Town, Country", this.map.googleMap.markers.get(0).title);
        assertEquals(77.6, this.map.googleMap.target.b, 0);
        assertEquals(View.GONE, this.map.progressBar.getVisibility());

        pick(this.activity, R.id.To, "2 End Rd, City, Country", 13.0, 80.2);
        assertEquals("2 End Rd, City, Country", this.map.destinationTextView.getText().toString());
        // With both ends set, a request starts and the bar shows. The ends are saved in a
        // shortened form; for example, "1 Start St, Town, Country" is stored as "1 Start St Town".
        assertEquals(View.VISIBLE, this.map.progressBar.getVisibility());
        final SharedPreferences prefs = this.activity.getSharedPreferences(this.activity.getString(R.string.app_name), 0);
        assertEquals("1 Start St Town", prefs.getString("source", null));
        assertEquals("2 End Rd City", prefs.getString("destination", null));
        // Coordinates are stored as longs that hold the double's bits, so they are read back with
        // longBitsToDouble.
        assertEquals(12.5, Double.longBitsToDouble(prefs.getLong("sourceLat", 0)), 0);
        assertEquals(80.2, Double.longBitsToDouble(prefs.getLong("destinationLng", 0)), 0);
    }

    @Test
    public void findRouteDrawsEachPathAndTheSummary() throws Exception {
        // With no ends picked, Find Route shows no ad and adds no marker.
        this.activity.findViewById(R.id.findRoute).performClick();
        assertEquals(0, MainActivity.interstitialAd.shown);
        assertTrue(this.map.googleMap.markers.isEmpty());

        pickBoth();
        waitForRoute();
        // After both picks, the ad count reads 2 and both ends are marked, with the destination
        // second.
        this.activity.findViewById(R.id.findRoute).performClick();
        assertEquals(2, MainActivity.interstitialAd.shown);
        assertEquals(2, this.map.googleMap.markers.size());
        assertEquals(new LatLng(13.0, 80.2).toString(), this.map.googleMap.markers.get(1).position.toString());
        // Two polylines are drawn, the first red and the second blue. The first starts at the
        // source, passes 13.0,77.6 and ends at the destination, and the summary shows the server's
        // duration, distance and route summary.
        waitFor(() -> this.map.googleMap.polylines.size() == 2);
        final PolylineOptions first = this.map.googleMap.polylines.get(0);
        assertEquals(Color.RED, first.color);
        assertEquals(Color.BLUE, this.map.googleMap.polylines.get(1).color);
        assertEquals("12.5,77.6 13.0,77.6", first.points.get(0) + " " + first.points.get(1));
        assertEquals("13.0,80.2", first.points.get(first.points.size() - 1).toString());
        assertEquals(View.VISIBLE, this.map.routeSummaryLayout.getVisibility());
        assertEquals("6 hours 45 mins  (337.3 km)", this.map.distanceDurationTextView.getText().toString());
        assertEquals("Via north then east", this.map.summaryTextView.getText().toString());
        assertEquals(View.GONE, this.map.progressBar.getVisibility());
    }

    /** The host's geocoder: every position is at 1 Main St. */
    @Implements(Geocoder.class)
    public static class MainStreetGeocoder
    {
        /**
         * Ignores the position and the maximum count and always returns one US-locale address. The
         * app joins it into "1 Main St, Town, State, Country", with parts in the order address
         * line, locality, admin area, country.
         */
        @Implementation
        protected List<Address> getFromLocation(final double lat, final double lng, final int max) {
            final Address address = new Address(Locale.US);
            address.setAddressLine(0, "1 Main St");
            address.setLocality("Town");
            address.setAdminArea("State");
            address.setCountryName("Country");
            return List.of(address);
        }
    }

    @Test
    @Config(shadows = MainStreetGeocoder.class)
    public void currentLocationFillsEitherEnd() throws Exception {
        // The grant lets the current-location buttons read the last known location. At first there
        // is none, so the source field stays empty.
        shadowOf(this.activity).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        final LocationManager locationManager = (LocationManager)this.activity.getSystemService(Context.LOCATION_SERVICE);
        this.activity.findViewById(R.id.imgCurrentLocFrom).performClick();
        assertEquals("", this.map.sourceTextView.getText().toString());

        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(12.5, 77.6));
        this.activity.findViewById(R.id.imgCurrentLocFrom).performClick();
        assertEquals("1 Main St, Town, State, Country", this.map.sourceTextView.getText().toString());
        assertEquals(12.5, this.map.sourceLatLng.a, 0);

        // With GPS off, the To button still fills the destination from the last fix but also shows
        // the GPS message. With both ends now set, a route request starts.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(13.0, 80.2));
        this.activity.findViewById(R.id.imgCurrentLocTo).performClick();
        assertEquals(this.activity.getString(R.string.gps_msg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(80.2, this.map.destinationLatLng.b, 0);
        assertEquals(View.VISIBLE, this.map.progressBar.getVisibility());
        waitFor(() -> this.map.googleMap.polylines.size() == 2);
        final SharedPreferences prefs = this.activity.getSharedPreferences(this.activity.getString(R.string.app_name), 0);
        assertEquals(80.2, Double.longBitsToDouble(prefs.getLong("destinationLng", 0)), 0);

        // A new fix taken for the source overwrites sourceLat in the preferences.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(12.75, 77.55));
        this.activity.findViewById(R.id.imgCurrentLocFrom).performClick();
        assertEquals(12.75, Double.longBitsToDouble(prefs.getLong("sourceLat", 0)), 0);
    }

    @Test
    public void routeErrorsTellTheUser() throws Exception {
        // With no network, picking both ends raises the no-internet toast.
        network(this.activity, false);
        pickBoth();
        assertEquals(this.activity.getString(R.string.noInternetmsg), ShadowToast.getTextOfLatestToast());

        network(this.activity, true);
        // A destination at the same place as the source ends in the route-not-found toast.
        pick(this.activity, R.id.To, "1 Start St", 12.5, 77.6);
        waitForRoute();
        assertEquals(this.activity.getString(R.string.route_not_found_msg), ShadowToast.getTextOfLatestToast());

        // Length -1 sends status 200 with no body, which gives the fetch-error toast.
        this.server.createContext("/blank", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        System.setProperty("directions.url", "http://127.0.0.1:" + this.server.getAddress().getPort() + "/blank");
        pick(this.activity, R.id.To, "2 End Rd", 13.0, 80.2);
        waitForRoute();
        assertEquals(this.activity.getString(R.string.FetchError), ShadowToast.getTextOfLatestToast());
        // Reset so the last check cannot pass on the toast left over from the step above.
        ShadowToast.reset();

        // Binding a socket and closing it at once yields a local port that was just released, so
        // connecting there fails. The bar shows first, then goes, with the same fetch-error toast.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("directions.url", "http://127.0.0.1:" + closed.getLocalPort() + "/directions");
        }
        pick(this.activity, R.id.To, "2 End Rd", 13.0, 80.2);
        assertEquals(View.VISIBLE, this.map.progressBar.getVisibility());
        waitForRoute();
        assertEquals(this.activity.getString(R.string.FetchError), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void routeDetailsOpenFullScreenAndCloseOnTheSummary() throws Exception {
        pickBoth();
        waitForRoute();
        // Tapping the summary adds the RouteDetail fragment, and idle lets that transaction run.
        this.map.routeSummaryLayout.performClick();
        idle();
        final RouteDetailDialog details = (RouteDetailDialog)this.activity.getFragmentManager().findFragmentByTag("RouteDetail");
        final Dialog dialog = details.a();
        assertTrue(dialog.isShowing());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().width);
        final ListView steps = (ListView)dialog.findViewById(R.id.lstRouteDetail);
        // There are four rows: the source, the two steps with their distances, and a last
        // destination row whose distance view is hidden.
        assertEquals(4, steps.getAdapter().getCount());
        assertEquals("1 Start St Town", text(steps, 0, R.id.routeDetail));
        assertEquals("Head north", text(steps, 1, R.id.routeDetail));
        assertEquals("55.6 km", text(steps, 1, R.id.distance));
        assertEquals("Turn right to head east\nDestination will be ahead", text(steps, 2, R.id.routeDetail).trim());
        assertEquals("Your Destination", text(steps, 3, R.id.routeDetail));
        assertEquals(View.GONE, row(steps, 3).findViewById(R.id.distance).getVisibility());

        // Tapping the dialog's own summary dismisses the dialog and removes its fragment.
        dialog.findViewById(R.id.llRouteSummary).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertNull(this.activity.getFragmentManager().findFragmentByTag("RouteDetail"));
    }

    @Test
    public void aRouteWithSeveralLegsIsListedAndDrawnOnce() throws Exception {
        // Builds one route with two identical legs of one step each. The parser must return one
        // route whose path list has a single entry.
        final String leg = "{\"steps\":[{\"html_instructions\":\"Go\",\"distance\":{\"text\":\"1 km\"},"
                + "\"duration\":{\"text\":\"1 min\"},\"polyline\":{\"points\":\"????\"}}]}";
        final List routes = new DirectionsParser(this.activity).parseRoutes(new JSONObject(
                "{\"routes\":[{\"summary\":\"A\",\"legs\":[" + leg + "," + leg + "]}]}"));
        assertEquals(1, routes.size());
        assertEquals(1, ((List)((Map)routes.get(0)).get("path")).size());
    }

    /**
     * Asks the adapter for a new row with no view to reuse, so the row reflects the adapter's data
     * for that position.
     */
    private static View row(final ListView list, final int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(final ListView list, final int position, final int id) {
        return ((TextView)row(list, position).findViewById(id)).getText().toString();
    }
}
