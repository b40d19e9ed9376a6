package com.google.android.gms.common.api;

import android.content.Context;

/**
 * Stand-in for Play services' client builder.
 */
public class o
{
    private final Context context;
    private q callbacks;

    public o(final Context context) {
        this.context = context;
    }

    public o a(final q callbacks) {
        this.callbacks = callbacks;
        return this;
    }

    /** There is no server to fail here, so the failure listener is not kept. */
    public o a(final r listener) {
        return this;
    }

    public o a(final Api api) {
        return this;
    }

    /** Builds the client. */
    public n b() {
        return new n(this.context, this.callbacks);
    }
}
