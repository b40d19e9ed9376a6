package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the support library's permission helper; the framework Activity asks.
 */
public class a
{
    /** Requests the permissions; the answer arrives in onRequestPermissionsResult. */
    public static void a(final Activity activity, final String[] permissions, final int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
