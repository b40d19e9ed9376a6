package com.zalterex.gpsroutefinder;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

class RouteFetchTask extends AsyncTask<String, Void, String> {

    final RouteMapFragment fHandle;
    RouteFetchTask(RouteMapFragment f){
        fHandle=f;
    }
    // Downloading data in non-ui thread
    @Override
    protected String doInBackground(String... url) {


        // Stays null on exceptions; downloadUrl also returns null after its own failures.
        String data = null;

        try {
            data = fHandle.downloadUrl(url[0]);
        } catch (Exception e) {
            Log.d("Background Task", e.toString());
        }
        return data;
    }

    // Executes in UI thread, after the execution of
    // doInBackground()
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // A failed download gives null, which shows the error toast instead of parsing.
        if(result!=null) {
            RouteParserTask parserTask = new RouteParserTask(fHandle);
            // RouteParserTask is a raw AsyncTask whose doInBackground casts its parameters to
            // String[], so they are handed on as one.
            parserTask.execute(new String[] {result});
        }else {
            Toast.makeText(fHandle.i(), fHandle.a(R.string.FetchError), Toast.LENGTH_LONG).show();
            fHandle.progressBar.setVisibility(View.GONE);

        }

    }
}
