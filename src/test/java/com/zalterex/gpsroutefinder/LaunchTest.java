/*
 * Checks the launch path. The splash screen shows its interstitial once and then starts
 * MainActivity, whose map fragment is visible. The second test covers a splash screen that is left
 * with back and another that is recreated; between them they may start the map screen no more than
 * once.
 */
package com.zalterex.gpsroutefinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

public class LaunchTest extends AppTestBase
{
    @Test
    public void splashShowsItsAdAndHandsOffToTheMapScreen() throws Exception {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Right after setup the hand-off has not happened yet; it comes from a timer, so waitFor
        // has to run the looper until the activity finishes.
        assertFalse(splash.isFinishing());
        waitFor(splash::isFinishing);
        // The shown count reaches exactly 1 before the hand-off.
        assertEquals(1, SplashActivity.interstitialAd.shown);
        final Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Building MainActivity from the recorded intent reproduces the start that the system
        // would perform.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        assertEquals(main.getString(R.string.app_name), main.getActionBar().getTitle());
        final RouteMapFragment fragment = routeMap(main);
        assertTrue(fragment.isVisible());
        final View myLocation = fragment.mapFragment.p().findViewById(2);
        assertEquals(View.VISIBLE, myLocation.getVisibility());
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams)myLocation.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
    }

    @Test
    public void aSplashThatIsLeftOrTurnedHandsOffAtMostOnce() throws Exception {
        // The first splash is left with back and destroyed before its timer fires. The second is
        // recreated, so its first instance is torn down while it is still waiting.
        final ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        final ActivityController<SplashActivity> turned = Robolectric.buildActivity(SplashActivity.class).setup();
        turned.recreate();
        waitFor(turned.get()::isFinishing);
        // Starts are read from the application rather than from one activity, so starts made by
        // either splash, or by the recreated instance, are all seen. Exactly one must be recorded,
        // so the second read is null.
        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertEquals(MainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertNull(app.getNextStartedActivity());
    }
}
