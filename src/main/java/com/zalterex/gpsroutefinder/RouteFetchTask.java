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


        // Stays "" on exceptions; downloadUrl also returns "" after its own failures.
        String data = "";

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
        // downloadUrl returns "" rather than null on failure, so failures still reach the parse
        // task and the error toast is not reached from the code shown.
        if(result!=null) {
            RouteFetchTask2 routeFetch2 = new RouteFetchTask2(fHandle);
            routeFetch2.execute(result);
        }else {
            Toast.makeText(fHandle.i(), fHandle.a(R.string.FetchError), Toast.LENGTH_LONG).show();
            fHandle.progressBar.setVisibility(View.GONE);

        }

    }
}
