/*
 * Checks state that the map screen keeps over its life. The input panel is toggled from both the
 * route icon and the action bar item. The camera and location updates follow the fine-location
 * permission and the activity's start and stop. Ends and route come back after recreation.
 * assertEndsShown reads the map found by the id map, rather than the route fragment's googleMap
 * field, so it checks the map that is in the view.
 */
package com.zalterex.gpsroutefinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.c;
import com.google.android.gms.maps.model.PolylineOptions;
import com.sun.net.httpserver.HttpServer;

import directionsserver.DirectionsServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MapStateTest extends AppTestBase
{
    @Test
    public void routeIconAndMenuItemToggleTheInputPanel() {
        final MainActivity activity = startMain();
        final View panel = activity.findViewById(R.id.locationInput);
        // Each tap on the route icon flips the panel. The menu item does the same and reports that
        // it handled the click.
        activity.findViewById(R.id.routeMenu).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        activity.findViewById(R.id.routeMenu).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_route));
        assertEquals(View.GONE, panel.getVisibility());
        shadowOf(activity).clickMenuItem(R.id.action_route);
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void connectingCentresOnTheLastFixAndFollowsUpdatesWhilePermitted() {
        final LocationManager locationManager = (LocationManager)RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        connect();
        final RouteMapFragment map = routeMap(controller.get());
        // Without the permission, nothing moves the camera and no location listener is registered.
        assertNull(map.googleMap.target);
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());

        shadowOf(controller.get()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(12.5, 77.6));
        // Stopping and restarting after the grant makes the screen connect again. It then centres
        // on the last fix at zoom 15.
        controller.stop().restart();
        connect();
        assertEquals("12.5,77.6", map.googleMap.target.toString());
        assertEquals(15.0F, map.googleMap.zoom, 0);

        // A new fix moves both the camera and the first marker.
        shadowOf(locationManager).simulateLocation(fix(13.0, 80.2));
        idle();
        assertEquals("13.0,80.2", map.googleMap.target.toString());
        assertEquals("13.0,80.2", map.googleMap.markers.get(0).position.toString());
        // Picking a destination leaves the camera on the last fix.
        pick(controller.get(), R.id.To, "2 End Rd", 14.0, 79.0);
        assertEquals("13.0,80.2", map.googleMap.target.toString());
        // Stopping the activity removes its location listener.
        controller.stop();
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
    }

    /** Waits until the map that the user sees shows a route. */
    private static void waitForRoute(final MainActivity activity) throws InterruptedException {
        // Idling first lets pending fragment work finish before routeMap looks up the fragment.
        idle();
        final RouteMapFragment map = routeMap(activity);
        waitFor(() -> map.googleMap.polylines.size() == 2);
    }

    /** Checks that the map in the activity's view marks both ends and is centred on the source. */
    private static void assertEndsShown(final MainActivity activity, final String source, final String sourceTitle,
            final String destination, final String destinationTitle) {
        // The map is reached through the route fragment by the id map.
        final c shown = ((SupportMapFragment)routeMap(activity).l().a(R.id.map)).b();
        assertEquals(2, shown.markers.size());
        assertEquals(source, shown.markers.get(0).position.toString());
        assertEquals(sourceTitle, shown.markers.get(0).title);
        assertEquals(destination, shown.markers.get(1).position.toString());
        assertEquals(destinationTitle, shown.markers.get(1).title);
        // String.valueOf turns a null target into the text "null" instead of throwing, so a camera
        // that never moved fails as a plain mismatch.
        assertEquals(source, String.valueOf(shown.target));
    }

    @Test
    public void recreationRestoresTheLatestEndsAndRoute() throws Exception {
        final HttpServer server = DirectionsServer.start(0);
        System.setProperty("directions.url", DirectionsServer.baseUrl(server));
        final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // The network is set only after setup, because it needs the running activity.
        network(controller.get(), true);
        pick(controller.get(), R.id.From, "1 Start St, Town", 12.5, 77.6);
        pick(controller.get(), R.id.To, "2 End Rd, City", 13.0, 80.2);
        waitForRoute(controller.get());
        // The first recreation must bring back the original ends. After a new destination is
        // picked, the second recreation must restore that newer end rather than the first saved
        // pair.
        controller.recreate();
        waitForRoute(controller.get());
        assertEndsShown(controller.get(), "12.5,77.6", "1 Start St, Town", "13.0,80.2", "2 End Rd, City");
        pick(controller.get(), R.id.To, "3 New Ave, Village", 14.0, 79.0);
        waitForRoute(controller.get());
        controller.recreate();

        final RouteMapFragment map = routeMap(controller.get());
        // A single child shows that recreation left one route view in the container rather than
        // stacking a second.
        assertEquals(1, ((ViewGroup)controller.get().findViewById(R.id.container)).getChildCount());
        assertEquals("1 Start St, Town", map.sourceTextView.getText().toString());
        assertEquals("3 New Ave, Village", map.destinationTextView.getText().toString());
        waitForRoute(controller.get());
        assertEndsShown(controller.get(), "12.5,77.6", "1 Start St, Town", "14.0,79.0", "3 New Ave, Village");
        final PolylineOptions route = map.googleMap.polylines.get(0);
        // The route's last point is the new destination, so the route was fetched again for the
        // new ends.
        assertEquals("14.0,79.0", route.points.get(route.points.size() - 1).toString());
        server.stop(0);
    }
}
