/*
 * Hosts the route screen: a map, pickers for source and destination, a route summary, and the
 * location and connection callbacks. The view-creating method binds the layout, opens the
 * preferences editor, builds the API client and attaches one small listener object per control.
 * Each listener holds this fragment and writes straight into its package-private fields. Once both
 * ends are known, drawRoute places both markers, builds a directions URL and starts
 * RouteFetchTask, which downloads through downloadUrl. Both ends are saved to preferences on each
 * selection and to the instance-state bundle, and restoring that bundle draws the route again.
 */
package com.zalterex.gpsroutefinder;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.a.af;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RouteMapFragment extends android.support.v4.app.x implements LocationListener,
        com.google.android.gms.common.api.q, com.google.android.gms.common.api.r, com.google.android.gms.maps.e {

    SupportMapFragment mapFragment=null;
    com.google.android.gms.maps.c googleMap;

    Button findRouteButton;
    LinearLayout locationInputLayout;
    LinearLayout routeSummaryLayout;
    ProgressBar progressBar;
    TextView sourceTextView;
    TextView destinationTextView;
    TextView distanceDurationTextView;
    TextView summaryTextView;

    String logTag="GPSFinder";
    /**
     * Shared by both pickers; the result handler ignores any other code, and isSourceSelection
     * decides which end a result fills.
     */
    final int requestCode=1;
    LatLng sourceLatLng;
    LatLng destinationLatLng;
    Location lastLocation;
    /**
     * Set only by the From and To listeners right before they launch a selection, and read only in
     * the result handler.
     */
    boolean isSourceSelection=true;


    /**
     * Built once in the view-creating method, and kept if already set. The current-location
     * listeners and c(Bundle) read a Location through it.
     */
    com.google.android.gms.common.api.n googleApiClient;
    /**
     * Opened once per view creation and reused by every save path in this fragment and its
     * listeners; values reach storage only on commit.
     */
    SharedPreferences.Editor prefsEditor;
    /**
     * Full place text for the source, used as its marker title in drawRoute and saved in instance
     * state; sourcePlaceName holds the shortened form saved to preferences.
     */
    String startAddress;
    String destinationAddress;
    String sourcePlaceName;
    String destinationPlaceName;
    /**
     * Read by RouteDetailClickListener, which does nothing while it is null.
     */
    Bundle routeDetailBundle;

    /**
     * Scratch lists for saving state; every save replaces their entries with the current pair.
     */
    ArrayList<LatLng> pointsList = new ArrayList<LatLng>();
    ArrayList<String> addressList = new ArrayList<String>();
    List routeList = new ArrayList<>();

    /**
     * GPS-off prompt: the yes label goes to LocationSettingsClickListener and the no label to
     * CancelDialogClickListener, and the builder's b() result is what gets shown.
     */
    void showLocationDisabledDialog(){
        af dialog=new af(i());
        dialog.b(a(R.string.gps_msg)).a(false).a(a(R.string.yes),new LocationSettingsClickListener(this)).b(a(R.string.no),new CancelDialogClickListener(this));
         dialog.b().show();
    }

/**
 * Adds a marker at latLng titled with address. Only when moveCamera is true does it first pass
 * latLng and the 15.0F value to the map.
 */
private void  addMarker(LatLng latLng,String address, boolean moveCamera){
    MarkerOptions mo = new MarkerOptions();
    mo.a(latLng);
    mo.a(address);
    if(moveCamera) {
        googleMap.a(com.google.android.gms.maps.b.a(latLng));
        googleMap.b(com.google.android.gms.maps.b.a(15.0F));

    }
    googleMap.a(mo);
    }



    /**
     * Builds the directions request from each point's a then b value, plus sensor=false and
     * alternatives=true; the base can be replaced through the directions.url system property. For
     * example, (12.5, 77.25) to (13.0, 80.1) gives
     * ...json?origin=12.5,77.25&destination=13.0,80.1&sensor=false&alternatives=true.
     */
    private String buildDirectionsUrl(LatLng origin,LatLng dest){

        String str_origin="origin="+ origin.a+","+origin.b;
        String str_dest="destination="+dest.a+","+dest.b;
        String parameters=str_origin+"&"+str_dest+"&"+"sensor=false"+"&"+"alternatives=true";
        String url=System.getProperty("directions.url","https://maps.googleapis.com/maps/api/directions/json")+"?"+parameters;
        Log.e("place url",url+"");
        return url;
    }



    /** A method to download json data from url */
    String downloadUrl(String strUrl) throws IOException {
        // Stays null when any exception is caught below, so callers get null on a network or read
        // failure.
        String data = null;
        // Declared outside the try so the finally block can release whichever of the two was
        // opened.
        HttpURLConnection urlConnection = null;
        InputStream iStream=null;
        try{
            URL url = new URL(strUrl);

            // Creating an http connection to communication with url
            urlConnection = (HttpURLConnection) url.openConnection();

            // Connecting to url
            urlConnection.connect();

            // Reading data from url
         iStream = urlConnection.getInputStream();

            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));

            StringBuffer sb  = new StringBuffer();

            String line = "";
            // Lines are joined with no separator, so line breaks are dropped from the returned
            // text.
            while( ( line = br.readLine())  != null){
                sb.append(line);
            }

            // An empty response body gives an empty string, not null; only a caught exception
            // leaves data null.
            data = sb.toString();

            br.close();
        }catch(Exception e){
            Log.d("Except in dwnlding url",e.toString());
        }finally{
            // Runs on success and failure alike; an IOException from close() is not caught here
            // and leaves through the throws clause, where RouteFetchTask's catch logs it.
            if (iStream != null)
                iStream.close();
            if (urlConnection != null)
                urlConnection.disconnect();
        }
        return data;
    }

    /**
     * True only when an active network exists and reports connected; drawRoute checks this before
     * any download starts.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) i().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected())
            return true;
        else return false;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.a(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.content_main, container, false);


        locationInputLayout=(LinearLayout)rootView.findViewById(R.id.locationInput);
        routeSummaryLayout=(LinearLayout)rootView.findViewById(R.id.llRouteSummary);
        sourceTextView=(TextView)rootView.findViewById(R.id.From);
        destinationTextView=(TextView)rootView.findViewById(R.id.To);
        distanceDurationTextView=(TextView)rootView.findViewById(R.id.distanceDuration);
        summaryTextView=(TextView)rootView.findViewById(R.id.summary);
        findRouteButton=(Button)rootView.findViewById(R.id.findRoute);
        ImageView showHide=(ImageView)rootView.findViewById(R.id.routeMenu);

        final ImageView currLocFrom=(ImageView)rootView.findViewById(R.id.imgCurrentLocFrom);
        final ImageView currLocTo=(ImageView)rootView.findViewById(R.id.imgCurrentLocTo);
        progressBar=(ProgressBar)rootView.findViewById(R.id.progressBar);

        final String appName=a(R.string.app_name);
        // Preferences file named after the app_name string and private to the app; the editor
        // opened here serves every later save.
        SharedPreferences prefs=i().getSharedPreferences(appName,Context.MODE_PRIVATE);
        prefsEditor=prefs.edit();


        // Each control gets its own listener object holding this fragment, and those listeners
        // read and write the fields above directly.
        sourceTextView.setOnClickListener(new FromLocationClickListener(this));
        destinationTextView.setOnClickListener(new ToLocationClickListener(this));

        tempPlaceNames=new ArrayList<>();
        e(true);


        // Only built while the field is null, so a view recreated on the same fragment instance
        // keeps the existing client.
        if (googleApiClient == null) {
            googleApiClient = new com.google.android.gms.common.api.o(i())
                    .a((com.google.android.gms.common.api.q) this)
                    .a((com.google.android.gms.common.api.r) this)
                    .a(com.google.android.gms.location.h.a)
                    .b();
        }

        d(true);


        // Posted rather than run now, so MapSetupRunnable runs only after this method has returned
        // the view.
        rootView.post(new MapSetupRunnable(this));

        showHide.setOnClickListener(new RouteSectionToggleListener(this));

        findRouteButton.setOnClickListener(new FindRouteClickListener(this));
        routeSummaryLayout.setOnClickListener(new RouteDetailClickListener(this));


          currLocFrom.setOnClickListener(new CurrentLocationFromClickListener(this));

        currLocTo.setOnClickListener(new CurrentLocationToClickListener(this));




          d(true);
          return rootView;
    }

    ArrayList tempPlaceNames;
    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        super.a(requestCode, resultCode, data);
        // Only this fragment's requestCode with RESULT_OK is handled; any other result leaves
        // every field unchanged.
        if (requestCode == this.requestCode) {
            if (resultCode == i().RESULT_OK) {
                com.google.android.gms.location.places.a place = com.google.android.gms.location.places.ui.c.a(data, i());

                String toastMsg = String.format("Place: %s", place.b());
                Toast.makeText(i(), toastMsg, Toast.LENGTH_LONG).show();

                LatLng latLng = place.c();
                 String placeName=place.a().toString();
                // placeName keeps its first two comma-separated parts joined with no separator, so
                // "Main Street, Springfield, Illinois" becomes "Main Street Springfield" (the
                // space comes from the second part). "Paris," splits to one part and gives
                // "Paris", and a name with no comma is kept whole.
                if(placeName.contains(",")) {
                    String[] str = placeName.split(",");
                    if (str.length >= 2)
                        placeName = str[0] + str[1];
                    else  placeName = str[0];

                }

                        // Each branch sets the address of its own end.
                        if(isSourceSelection) {
                    sourceTextView.setText(place.a());
                    sourceLatLng=latLng;
                    sourcePlaceName=placeName;
                    startAddress=place.a().toString();
                    googleMap.a(new MarkerOptions().a(latLng).a(
                            place.a().toString()));


                }else {
                    destinationTextView.setText(place.a());
                    destinationLatLng=latLng;
                    destinationPlaceName=placeName;
                    destinationAddress=place.a().toString();
                    googleMap.a(new MarkerOptions().a(latLng).a(
                            place.a().toString()));


                }
                // Centers on the source even after a destination pick; with no source yet the
                // camera stays where it is.
                if (sourceLatLng != null)
                    googleMap.a(com.google.android.gms.maps.b.a(sourceLatLng));
                googleMap.b(com.google.android.gms.maps.b.a(15.0F));
                // Same summary, progress and save steps as the current-location listeners, so
                // whichever path sets the second end starts the route.
                if(destinationLatLng!=null && sourceLatLng!=null) {
                    routeSummaryLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    drawRoute(sourceLatLng, destinationLatLng);
                    prefsEditor.putString("source",sourcePlaceName);
                    // Each coordinate is saved as the bits of its double, so no digit is lost.
                    prefsEditor.putLong("sourceLat", Double.doubleToLongBits(sourceLatLng.a));
                    prefsEditor.putLong("sourceLng", Double.doubleToLongBits(sourceLatLng.b));
                    prefsEditor.commit();
                    prefsEditor.putString("destination",destinationPlaceName);
                    prefsEditor.putLong("destinationLat", Double.doubleToLongBits(destinationLatLng.a));
                    prefsEditor.putLong("destinationLng", Double.doubleToLongBits(destinationLatLng.b));
                    prefsEditor.commit();

                }
            }
        }
    }

    @Override
    public void a(Menu menu, MenuInflater inflater) {
        super.a(menu, inflater);
        // Cleared first so that only this fragment's main menu entries are present after
        // inflation.
        menu.clear();
        inflater.inflate(R.menu.main, menu);
    }



    @Override
    public boolean a(MenuItem item) {
        boolean result=false;
        int id = item.getItemId();
        // action_route toggles the input panel the same way RouteSectionToggleListener does and
        // consumes the event; other items go to the superclass.
        if (id == R.id.action_route) {
            if(locationInputLayout.getVisibility()==View.VISIBLE)
                locationInputLayout.setVisibility(View.GONE);
            else  locationInputLayout.setVisibility(View.VISIBLE);
            result=true;
        }else
        result=super.a(item);
        return result;
    }



    @Override
    public void a(com.google.android.gms.maps.c c) {

        // Same field MapSetupRunnable fills directly; whichever assignment runs last sets the map
        // instance used everywhere else.
        googleMap = c;
    }

    @Override
    public void e(Bundle outState) {
        super.e(outState);
        // Both ends are saved as two-element lists, index 0 for the source and index 1 for the
        // destination. An unset end stores null, and the restore code checks each index.
        pointsList.clear();
        addressList.clear();
        pointsList.add(sourceLatLng);
        pointsList.add(destinationLatLng);
        addressList.add(startAddress);
        addressList.add(destinationAddress);
        outState.putParcelableArrayList("Points", pointsList);
        outState.putStringArrayList("Address",addressList);

    }

    @Override
    public void  d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        if (savedInstanceState != null) {
            // Run at once here so that googleMap is assigned before the markers below are added.
            new MapSetupRunnable(this).run();
            if (savedInstanceState.containsKey("Points")) {
                ArrayList<LatLng> Points = new ArrayList<LatLng>();
                ArrayList<String> Address = new ArrayList<String>();

                Points = savedInstanceState.getParcelableArrayList("Points");

               Address= savedInstanceState.getStringArrayList("Address");

                // Expects the two-entry lists that e(Bundle) writes; Address is read at the same
                // indexes as Points.
                if(Points!=null) {
                    if (Points.get(0) != null) {
                        sourceLatLng = Points.get(0);
                        startAddress=Address.get(0);
                        // Only the source marker passes true; the destination marker is added
                        // without any camera change.
                        addMarker(sourceLatLng,startAddress,true);
                        sourceTextView.setText(startAddress);
                    }
                    if (Points.get(1) != null) {

                        destinationAddress=Address.get(1);
                        destinationLatLng = Points.get(1);
                        addMarker(destinationLatLng,destinationAddress,false);
                        destinationTextView.setText(destinationAddress);
                    }

                    if(sourceLatLng!=null &&destinationLatLng!=null) {

                        // Restoring with both ends set draws the route again, which starts a fresh
                        // download.
                        drawRoute(sourceLatLng, destinationLatLng);

                    }
                }
            }

        }
    }

    /**
     * Every caller here passes two non-null points. It calls MainActivity.incrementAndShowAd and
     * googleMap.b(), then adds the two markers titled startAddress and destinationAddress. With a
     * network it starts RouteFetchTask on the built URL; otherwise it shows noInternetmsg.
     */
    void drawRoute(LatLng sourceLatLng,LatLng destinationLatLng){
        MainActivity.incrementAndShowAd();

        googleMap.b();
        googleMap.a(new MarkerOptions()
                .a(sourceLatLng)
                .a(startAddress));
        googleMap.a(com.google.android.gms.maps.b.a(sourceLatLng));
        googleMap.b(com.google.android.gms.maps.b.a(15.0F));
        googleMap.a(new MarkerOptions()
                .a(destinationLatLng)
                .a(destinationAddress));
        googleMap.a(com.google.android.gms.maps.b.a(sourceLatLng));
        if(isNetworkAvailable()) {
            String url = buildDirectionsUrl(sourceLatLng, destinationLatLng);
            RouteFetchTask route=new RouteFetchTask(this);
            route.execute(url);
        }else {
            Toast.makeText(i(), a(R.string.noInternetmsg), Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void a(ConnectionResult connectionResult) {

    }

    /**
     * Uses the device locale and asks for one result. Returns "" when the lookup throws
     * IOException or finds nothing. Otherwise it joins address line, locality, admin area and
     * country with ", ", and a missing part appears as the text null, e.g. "12 High St, null,
     * Kent, United Kingdom".
     */
    String getAddressFromLatLng(LatLng latLng){
        double latitude = latLng.a;
        double longitude = latLng.b;


        Geocoder geocoder = new Geocoder(i(), Locale.getDefault());

        List<Address> addresses = null;
        String address="";
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e1) {

            e1.printStackTrace();
        }


        if(addresses==null || addresses.isEmpty())
            return "";
        String addressLine=addresses.get(0).getAddressLine(0);
        String city=addresses.get(0).getLocality();
        String state=addresses.get(0).getAdminArea();
        String country=addresses.get(0).getCountryName();
        String zipCode=addresses.get(0).getPostalCode();
        String knownName=addresses.get(0).getFeatureName();
        address=addressLine+", "+city+", "+state+", "+country;



        return address;
    }






    @Override
    public void b(int cause) {
    }



    /**
     * Centers on the last known fix once connected. If there is no fix yet, the camera stays where
     * it is. While the location permission is granted, GPS updates then reach onLocationChanged.
     */
    @Override
    public void c(Bundle connectionHint) {
        lastLocation =
                com.google.android.gms.location.h.b.a(googleApiClient);
      if (lastLocation != null) {
            LatLng currentLatLng =new LatLng(lastLocation.getLatitude(),lastLocation.getLongitude());
          googleMap.a(com.google.android.gms.maps.b.a(currentLatLng));
          googleMap.b(com.google.android.gms.maps.b.a(15.0F));

            Log.d("LatLong",String.valueOf(lastLocation.getLatitude()) + "," +
                   String.valueOf(lastLocation.getLongitude()));




        }
        // The 1000 and 0 arguments are the minimum time in milliseconds and distance in metres
        // between updates, so a GPS fix arrives about once a second even without movement.
        if (i().checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            ((LocationManager) i().getSystemService(Context.LOCATION_SERVICE)).requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
    }


    @Override
    public void d() {
        googleApiClient.e();
        super.d();
    }

    @Override
    public void e() {
        ((LocationManager) i().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        googleApiClient.g();
        super.e();
    }

    @Override
    public void onLocationChanged(Location location) {

        // Runs for each GPS fix; it calls googleMap.b() as drawRoute does, then adds an untitled
        // marker at the new position and passes it with the 15.0F value to the map.
        double latitude = location.getLatitude();

        double longitude = location.getLongitude();

        LatLng myPosition = new LatLng(latitude, longitude);
        googleMap.b();
        googleMap.a(new MarkerOptions().a(myPosition));
        googleMap.a(com.google.android.gms.maps.b.a(myPosition));
        googleMap.b(com.google.android.gms.maps.b.a(15.0F));


        Log.e("current lat long", "Latitude:" + latitude + ", Longitude:" + longitude);
    }

    @Override
    public void onProviderDisabled(String provider) {}

    @Override
    public void onProviderEnabled(String provider) {}

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {}
}
