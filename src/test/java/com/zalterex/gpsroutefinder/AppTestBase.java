package com.zalterex.gpsroutefinder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Starts the app's screens under Robolectric and runs the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase
{
    /**
     * Runs only the tasks due now; posts with a delay wait until the looper clock is advanced.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for work done on other threads. */
    static void waitFor(final BooleanSupplier condition) throws InterruptedException {
        // The ten-second limit is on the wall clock, not the looper's clock, because the awaited
        // work runs on other threads.
        final long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The short sleep lets the other thread progress before the looper runs again.
            Thread.sleep(5);
        }
        throw new AssertionError("timed out");
    }

    /** Runs the main looper past the moment when location services report their connection. */
    static void connect() {
        // Advances the looper clock by one second without waiting in real time, so posts delayed
        // up to then run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Starts the map screen and lets location services connect. */
    static MainActivity startMain() {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        connect();
        return activity;
    }

    /** Taps the From or To field and answers the place picker with the place; leaves the looper. */
    static void pick(final Activity activity, final int field, final String address, final double lat, final double lng) {
        activity.findViewById(field).performClick();
        // The click must start an activity for result; otherwise getNextStartedActivityForResult
        // is null and this line throws.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("address", address).putExtra("name", address).putExtra("latitude", lat).putExtra("longitude", lng));
    }

    static RouteMapFragment routeMap(final Activity activity) {
        return (RouteMapFragment)activity.getFragmentManager().findFragmentByTag("Map");
    }

    /** Gives the app an active, connected network, or none. */
    static void network(final Activity activity, final boolean connected) {
        // A null active network stands for no connection at all; otherwise the network is a
        // connected Wi-Fi one.
        shadowOf((ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(connected
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    static Location fix(final double lat, final double lng) {
        final Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }
}
