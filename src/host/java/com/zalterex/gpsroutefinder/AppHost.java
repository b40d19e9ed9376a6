/*
 * A local directions server is started first, and its URL is published through the directions.url
 * system property before any screen is built, so the app's route requests reach it. The splash
 * screen's hand-off is driven by a timer, so start waits for the splash activity to finish, then
 * builds MainActivity from the intent the splash recorded. Each screen goes through show, which
 * runs the main looper, renders the decor view into a bitmap and then walks the view tree with
 * printTexts, followed by any dialog that is still showing.
 */
package com.zalterex.gpsroutefinder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import directionsserver.DirectionsServer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part of a start, as Android would do it under Robolectric: launches SplashActivity,
 * lets its timer hand off, follows the intent into MainActivity, and for each screen saves a
 * screenshot under target/ and prints the texts it shows. The directions stand-in serves on a free
 * port of this machine. Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost
{
    @Test
    public void start() throws Exception {
        final HttpServer server = DirectionsServer.start(0);
        // The property is set before the splash screen is built, so it is already in place
        // whenever the app reads it.
        System.setProperty("directions.url", DirectionsServer.baseUrl(server));
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(splash, "splash");
        // waitFor runs the main looper every few milliseconds until the splash activity is
        // finishing, and fails after about ten seconds.
        AppTestBase.waitFor(splash::isFinishing);
        // Robolectric records the started intent rather than launching it, so MainActivity is
        // built from that intent and gets whatever extras the splash screen put on it.
        final Intent next = shadowOf(splash).getNextStartedActivity();
        show(Robolectric.buildActivity(MainActivity.class, next).setup().get(), "main");
        // A delay of zero closes the server at once.
        server.stop(0);
    }

    /**
     * The target directory must already exist, because FileOutputStream does not create parent
     * directories.
     */
    private static void show(final Activity activity, final String name) throws Exception {
        // Idling first lets layout and posted work run; a decor view that has not been laid out
        // can have zero width or height, and createBitmap rejects zero sizes.
        AppTestBase.idle();
        final View root = activity.getWindow().getDecorView();
        final Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            // The quality of 100 has no effect on the output, because PNG is lossless and ignores
            // it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + name + " screen (target/" + name + ".png)");
        printTexts(root);
        // The list can include dialogs that were shown and later dismissed, so only those still
        // showing are printed.
        for (final Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== dialog over the " + name + " screen");
                printTexts(dialog.getWindow().getDecorView());
            }
        }
    }

    /**
     * Prints the text of each TextView in depth-first order, or its hint in brackets when the text
     * is empty; a view that is not shown is skipped along with its whole subtree.
     */
    private static void printTexts(final View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            final TextView text = (TextView)view;
            if (text.getText().length() > 0) {
                System.out.println("  " + text.getText());
            }
            else if (text.getHint() != null) {
                System.out.println("  [" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup)view).getChildCount(); ++i) {
                printTexts(((ViewGroup)view).getChildAt(i));
            }
        }
    }
}
