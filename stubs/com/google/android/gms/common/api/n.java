package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Play services' client. There is no server: connecting reports the connection on
 * the main thread a moment later, as a real connection does.
 */
public class n
{
    public final Context context;
    private final q callbacks;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable connected;

    n(final Context context, final q callbacks) {
        this.context = context;
        this.callbacks = callbacks;
        this.connected = () -> this.callbacks.c(null);
    }

    /** Connects; the connection is reported a moment later. */
    public void e() {
        this.handler.postDelayed(this.connected, 100);
    }

    /** Disconnects. */
    public void g() {
        this.handler.removeCallbacks(this.connected);
    }
}
