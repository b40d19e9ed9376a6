/*
 * Main screen. onCreate sets up the toolbar, AdView, navigation drawer and map fragment, counts
 * launches in shared preferences, checks GPS and the location permission, and creates a static
 * interstitial that MainAdListener reloads. The launch count decides when the share and rate
 * prompts appear. onBackPressed offers them before leaving, along with an interstitial shown once
 * per process, tracked by the static adShown flag. Drawer items and the dialog listeners call back
 * into shareApp and rateApp, and RateClickListener writes the "rateApp" flag through the shared
 * editor field.
 */
package com.zalterex.gpsroutefinder;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.au;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.a.ae;
import android.support.v7.a.af;
import android.support.v7.a.ag;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdView;

public class MainActivity extends ag implements au
{
    /**
     * Static, so it outlives any one instance; onCreate resets it to adThreshold - 2, which is 3,
     * and each incrementAndShowAd call adds one.
     */
    private static int adCounter = 0;
    private static int adThreshold = 5;
    /**
     * Set after onBackPressed shows the interstitial; being static, it stays true for the rest of
     * the process, so later instances take the normal back path.
     */
    public static boolean adShown = false;
    android.support.v4.app.x contentFragment;
    /**
     * One editor shared with RateClickListener, which commits the "rateApp" flag through it.
     */
    SharedPreferences.Editor editor;
    /**
     * Static and public so that static helpers and listener classes can reach it without an
     * instance. onCreate replaces it on every create, and any use before the first create throws
     * NullPointerException.
     */
    public static com.google.android.gms.ads.j interstitialAd;
    /**
     * Launch number as read in onCreate, before the stored value is bumped. The share and rate
     * dialogs raise this in-memory copy by one after showing, and the raised value is never
     * written back.
     */
    private int launchCount;
    SharedPreferences prefs;
    private Runnable counterTask;
    final int statusOff;
    final int statusOn;
    
    public MainActivity() {
        this.statusOn = 1;
        this.statusOff = 2;
        this.counterTask = new AdCounterTask(this);
    }
    
    /**
     * Below API 23 it never asks and returns true. From 23 on, if fine location is not granted, it
     * passes that permission to a.a with request code 1, the code onRequestPermissionsResult
     * handles, and returns false without waiting for an answer.
     */
    public static boolean checkLocationPermission(final Activity activity) {
        boolean granted = true;
        if (Build.VERSION.SDK_INT >= 23 && activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            android.support.v4.app.a.a(activity, new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, 1);
            granted = false;
        }
        return granted;
    }
    
    /**
     * Needs interstitialAd to be set, which onCreate does before its first call; MainAdListener
     * calls this again from its callback.
     */
    public static void loadInterstitial() {
        MainActivity.interstitialAd.a(new com.google.android.gms.ads.f().a());
    }
    
    /**
     * Calls b() only when a() is true and reports which happened; onBackPressed treats false as a
     * signal to leave now.
     */
    public static boolean showInterstitial() {
        boolean shown;
        if (MainActivity.interstitialAd.a()) {
            MainActivity.interstitialAd.b();
            shown = true;
        }
        else {
            shown = false;
        }
        return shown;
    }
    
    /**
     * Raises the static counter on every call, whether or not b() is reached; adThreshold is not
     * consulted here.
     */
    public static void incrementAndShowAd() {
        ++MainActivity.adCounter;
        if (MainActivity.interstitialAd.a()) {
            MainActivity.interstitialAd.b();
        }
    }
    
    private void showGpsDialog() {
        final af builder = new af(this);
        builder.b(this.getString(R.string.gps_msg)).a(false).a(this.getString(R.string.yes), new LocationSettingsListener(this));
        builder.b(this.getString(R.string.no), new CancelClickListener(this));
        builder.b().show();
    }
    
    /**
     * Called from ShareClickListener and the drawer handler. The shared text ends with a store
     * link built from getPackageName, so it follows the installed application id.
     */
    final void shareApp() {
        final String packageName = this.getPackageName();
        final Intent intent = new Intent(Intent.ACTION_SEND);
        // The chosen share target opens as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, this.getResources().getString(R.string.share_app_subject));
        intent.putExtra(Intent.EXTRA_TEXT, this.getResources().getString(R.string.share_app_text) + " \nhttps://play.google.com/store/apps/details?id=" + packageName);
        this.startActivity(Intent.createChooser(intent, "Share App!"));
    }
    
    /**
     * Tries the market scheme first; if no installed app handles it, startActivity throws
     * ActivityNotFoundException and the same details page opens over http. The flags open the
     * store in a separate task that is dropped from history once left.
     */
    final void rateApp() {
        final String packageName = this.getPackageName();
        final Uri parse = Uri.parse("market://details?id=" + packageName);
        final Intent intent = new Intent(Intent.ACTION_VIEW, parse);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            this.startActivity(intent);
        }
        catch (ActivityNotFoundException ex) {
            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
    
    /**
     * Uses the same market-then-web fallback and flags as rateApp, but opens a publisher search
     * instead of this app's page.
     */
    private void openPublisherPage() {
        final Uri parse = Uri.parse("market://search?q=pub:SamplePublisher");
        final Intent intent = new Intent(Intent.ACTION_VIEW, parse);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            this.startActivity(intent);
        }
        catch (ActivityNotFoundException ex) {
            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:SamplePublisher")));
        }
    }
    
    @Override
    public boolean a(final MenuItem menuItem) {
        final int itemId = menuItem.getItemId();
        if (itemId == R.id.nav_share) {
            this.shareApp();
        }
        else if (itemId == R.id.nav_rate) {
            this.rateApp();
        }
        else if (itemId == R.id.nav_playstore_apps) {
            this.openPublisherPage();
        }
        ((DrawerLayout)this.findViewById(R.id.drawer_layout)).f(Gravity.START);
        return true;
    }
    
    /**
     * Short-circuits, so the rate dialog is tried only when the share dialog did not show, and one
     * press opens at most one dialog.
     */
    boolean showAdOrRatingPrompt() {
        return this.showShareDialog() || this.showRateDialog();
    }
    
    /**
     * Passes at launch 3 and at every multiple of 9. Raising launchCount after showing stops a
     * repeat in the same session: at launch 9 the count becomes 10, which fails both the share
     * test and the rate test.
     */
    boolean showShareDialog() {
        boolean shown = false;
        if (this.launchCount != 3 && this.launchCount % 9 != 0) {
            shown = false;
        }
        else {
            final ae dialog = new af(this).b();
            dialog.setTitle(this.getResources().getString(R.string.shareTitle));
            dialog.a(this.getResources().getString(R.string.shareMsg));
            dialog.a(DialogInterface.BUTTON_POSITIVE, "Share Now", new ShareClickListener(this));
            dialog.a(DialogInterface.BUTTON_NEGATIVE, "Later", new DismissClickListener(this));
            dialog.show();
            ++this.launchCount;
            shown = true;
        }
        return shown;
    }
    
    /**
     * Needs "rateApp" unset and launchCount a multiple of 6. onCreate calls this too, so at launch
     * 18 the dialog opens at start and the count becomes 19, and the share test on back then
     * fails, unless rating was already accepted.
     */
    boolean showRateDialog() {
        boolean shown = false;
        if (this.prefs.getBoolean("rateApp", false) || this.launchCount % 6 != 0) {
            shown = false;
        }
        else {
            final ae dialog = new af(this).b();
            dialog.setTitle(this.getResources().getString(R.string.rateTitle));
            dialog.a(this.getResources().getString(R.string.rateMsg));
            dialog.a(DialogInterface.BUTTON_POSITIVE, "Rate Now", new RateClickListener(this));
            dialog.a(DialogInterface.BUTTON_NEGATIVE, "Later", new LaterClickListener(this));
            dialog.show();
            ++this.launchCount;
            shown = true;
        }
        return shown;
    }
    
    @Override
    public void onBackPressed() {
        final DrawerLayout drawerLayout = (DrawerLayout)this.findViewById(R.id.drawer_layout);
        if (drawerLayout.g(Gravity.START)) {
            drawerLayout.f(Gravity.START);
        }
        else {
            boolean prompted = false;
            // The prompts are tried only when f().d() returns 0; a prompt that shows uses up this
            // press, and the activity stays.
            if (this.f().d() == 0 && this.showAdOrRatingPrompt()) {
                prompted = true;
            }
            if (!prompted) {
                // Show the interstitial once before leaving; after that fall back to the normal back action
                if (prompted || MainActivity.adShown || !showInterstitial()) {
                    Log.d("BackStackCount", "super back");
                    super.onBackPressed();
                    return;
                }
                // The press that shows the ad does not leave either; the next press takes the
                // super path.
                MainActivity.adShown = true;
            }
        }
    }
    
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_main);
        final Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);
        this.a(toolbar);
        final AdView adView = (AdView)this.findViewById(R.id.adView);
        adView.a(new com.google.android.gms.ads.f().a());
        // The preferences file is named by the app_name string, so a different value of that
        // string reads a separate file and starts counting again.
        final String prefsName = this.getString(R.string.app_name);
        this.prefs = this.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        this.editor = this.prefs.edit();
        // Read before count + 1 is stored, so the first launch reads the default 1 and stores 2.
        // Recreation, for example on rotation, runs this again and counts as another launch.
        this.launchCount = this.prefs.getInt("noOfLaunch", 1);
        this.editor.putInt("noOfLaunch", this.launchCount + 1).commit();
        final DrawerLayout drawerLayout = (DrawerLayout)this.findViewById(R.id.drawer_layout);
        final android.support.v7.a.e drawerToggle = new android.support.v7.a.e(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.a();
        ((NavigationView)this.findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        // Only the GPS provider is checked, so the prompt shows even when other location providers
        // are on.
        if (!((LocationManager)this.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            this.showGpsDialog();
        }
        // The boolean result is not used; a denial is answered later in
        // onRequestPermissionsResult.
        checkLocationPermission(this);
        this.contentFragment = new RouteMapFragment();
        // The map fragment is added on the first create only; after recreation the kept one is
        // restored into the container.
        if (bundle == null) {
            this.f().a().a(R.id.container, this.contentFragment, "Map").a();
        }
        // Each create, recreation included, builds a new static interstitial from this instance;
        // it must be set before loadInterstitial below.
        MainActivity.interstitialAd = new com.google.android.gms.ads.j(this);
        MainActivity.interstitialAd.a(this.getResources().getString(R.string.interstitialAdUnitId));
        MainActivity.interstitialAd.a(new MainAdListener(this));
        loadInterstitial();
        com.google.android.gms.ads.k.a(this, this.getResources().getString(R.string.interstitialAdUnitId));
        MainActivity.adCounter = MainActivity.adThreshold - 2;
        if (bundle != null) {
            this.contentFragment = this.f().a(bundle, "mContent");
        }
        else {
            this.contentFragment = new RouteMapFragment();
        }
        // Called on every create, so the rate dialog can open at start whenever the stored count
        // lands on a multiple of 6.
        this.showRateDialog();
    }
    
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }
    
    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // The settings item is consumed without any action; other items go to the superclass.
        return menuItem.getItemId() == R.id.action_settings || super.onOptionsItemSelected(menuItem);
    }
    
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1, the one checkLocationPermission uses, gets any handling.
        switch (requestCode) {
            case 1: {
                // Any result other than granted means denied; an empty array, as on a cancelled
                // request, shows nothing.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    final af builder = new af(this);
                    builder.b(this.getString(R.string.permission_msg)).a(true);
                    final ae dialog = builder.b();
                    // OK only dismisses this dialog through PermissionDialogListener; the
                    // permission is not requested again.
                    dialog.a(DialogInterface.BUTTON_POSITIVE, this.getString(R.string.ok), new PermissionDialogListener(this, dialog));
                    dialog.show();
                    break;
                }
                break;
            }
            default:
                break;
        }
    }
}
