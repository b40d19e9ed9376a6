/*
 * Covers the main screen's dialogs and menus: the rating prompt driven by the noOfLaunch counter,
 * the GPS and permission dialogs, the drawer's Share, More apps and Rate items, the sequence of
 * back presses, and the ads. Helpers seed the counter before startMain, act on the latest alert
 * dialog, and find drawer items by their text or content description. Each button press and each
 * tap is followed by idle, so the results posted to the looper are in place before the assertions
 * read them.
 */
package com.zalterex.gpsroutefinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainScreenTest extends AppTestBase
{
    /**
     * The store path is shared by the market link and the web link checked below.
     */
    private static final String STORE_PAGE = "details?id=com.zalterex.gpsroutefinder";

    /**
     * This is the same preferences file that holds noOfLaunch and rateApp; mode 0 is private mode.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("GPS Route Finder", 0);
    }

    private static MainActivity startLaunch(final int launch) {
        // commit writes synchronously, so the counter is stored before the activity reads it at
        // start.
        prefs().edit().putInt("noOfLaunch", launch).commit();
        return startMain();
    }

    private static AlertDialog dialog() {
        // Returns null when no alert dialog has been shown in the test; the back-press test relies
        // on that.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(final int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    /**
     * findViewsWithText matches text or a content description that contains the given text,
     * ignoring case. Only the first match is clicked, and an empty list makes get(0) throw, which
     * fails the test.
     */
    private static void tap(final View root, final CharSequence textOrDescription) {
        final ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, textOrDescription, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        idle();
    }

    private static String started(final MainActivity activity) {
        // Gives the data of the next intent the activity started; if nothing was started, the null
        // intent throws.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void everySixthLaunchAsksForARatingUntilRated() {
        // Seeding 6 makes this start store 7. Starts seeded with 6 and with 12 both bring the
        // prompt, while 18 does not once rateApp is set.
        startLaunch(6);
        assertEquals(7, prefs().getInt("noOfLaunch", 0));
        assertEquals("Rate the app", shadowOf(dialog()).getTitle().toString());
        // Declining hides the dialog but leaves rateApp false, so the prompt comes back on the
        // start seeded with 12.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog().isShowing());
        assertFalse(prefs().getBoolean("rateApp", false));

        final MainActivity activity = startLaunch(12);
        assertTrue(dialog().isShowing());
        // Accepting sets rateApp and opens the store through its market link.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(prefs().getBoolean("rateApp", false));
        assertEquals("market://" + STORE_PAGE, started(activity));

        // The dialog is kept so the check below can prove that the start seeded with 18 built no
        // new prompt: the latest dialog is still this one.
        final AlertDialog rated = dialog();
        startLaunch(18);
        assertSame(rated, dialog());
    }

    @Test
    public void gpsOffAndADeniedPermissionShowTheirDialogs() {
        final LocationManager locationManager = (LocationManager)RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, startMain shows the GPS message. Its positive button opens the location
        // source settings.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        final MainActivity activity = startMain();
        assertEquals(activity.getString(R.string.gps_msg), shadowOf(dialog()).getMessage().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        // A second start shows the GPS dialog again, and its negative button only dismisses it.
        startMain();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog().isShowing());

        // The first activity asked for fine location with request code 1. Answering with -1, which
        // means denied, brings up the permission message.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        final String[] permissions = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals("android.permission.ACCESS_FINE_LOCATION", permissions[0]);
        activity.onRequestPermissionsResult(1, permissions, new int[] {-1});
        assertEquals(activity.getString(R.string.permission_msg), shadowOf(dialog()).getMessage().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog().isShowing());
    }

    @Test
    public void drawerItemsShareRateAndShowMoreAppsThenClose() {
        final MainActivity activity = startMain();
        final DrawerLayout drawer = (DrawerLayout)activity.findViewById(R.id.drawer_layout);
        // The toolbar's navigation button is found by its content description, the drawer-open
        // string.
        tap(activity.findViewById(R.id.toolbar), activity.getString(R.string.navigation_drawer_open));
        assertTrue(drawer.g(Gravity.START));
        tap(drawer, "Share");
        assertFalse(drawer.g(Gravity.START));
        // Share wraps its send intent in a chooser, so the real intent is read from EXTRA_INTENT.
        final Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.share_app_subject), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.share_app_text)));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/" + STORE_PAGE));

        tap(activity.findViewById(R.id.toolbar), activity.getString(R.string.navigation_drawer_open));
        tap(drawer, "More apps");
        assertEquals("market://search?q=pub:SamplePublisher", started(activity));
        assertFalse(drawer.g(Gravity.START));

        // Where no store app answers, Rate opens the store's web page.
        final String webPage = "http://play.google.com/store/apps/" + STORE_PAGE;
        // A resolver is registered only for the web link, and activity checking is turned on, so a
        // start is allowed only when its intent resolves. With no store app, Rate has to fall back
        // to the web page.
        final ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(webPage)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(activity.findViewById(R.id.toolbar), activity.getString(R.string.navigation_drawer_open));
        tap(drawer, "Rate");
        assertEquals(webPage, started(activity));
        assertFalse(drawer.g(Gravity.START));
    }

    @Test
    public void backClosesTheDrawerThenPromptsThenShowsTheAdOnceThenLeaves() {
        // adShown is static, so it is reset here so that an earlier test's value cannot change the
        // sequence of back presses.
        MainActivity.adShown = false;
        // A launch count of 3 brings no rating prompt, as the null dialog below confirms, so the
        // first dialog seen is the share prompt.
        final MainActivity activity = startLaunch(3);
        final DrawerLayout drawer = (DrawerLayout)activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START);
        // The first back press only closes the open drawer.
        activity.onBackPressed();
        assertFalse(drawer.g(Gravity.START));
        assertNull(dialog());

        // The second back press asks to share the app. Accepting opens a chooser and does not show
        // the ad.
        activity.onBackPressed();
        assertEquals("Share the app", shadowOf(dialog()).getTitle().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(0, MainActivity.interstitialAd.shown);

        // The third back press shows the interstitial and keeps the activity; the fourth finishes
        // it.
        activity.onBackPressed();
        assertEquals(1, MainActivity.interstitialAd.shown);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsItemIsConsumed() {
        final MainActivity activity = startMain();
        // Cleared so that a start left over from setup cannot be mistaken for one made by the menu
        // item.
        shadowOf(activity).clearNextStartedActivities();
        // clickMenuItem returns true when the item is handled. Here it starts nothing and leaves
        // the input panel visible.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_settings));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.locationInput).getVisibility());
    }

    @Test
    public void adsLoadAndTheInterstitialReloadsAfterItCloses() {
        final MainActivity activity = startMain();
        assertEquals("Ad", ((TextView)activity.findViewById(R.id.adView)).getText().toString());
        // a() is checked both before and after one show made through incrementAndShowAd.
        assertTrue(MainActivity.interstitialAd.a());
        MainActivity.incrementAndShowAd();
        assertEquals(1, MainActivity.interstitialAd.shown);
        assertTrue(MainActivity.interstitialAd.a());
    }
}
