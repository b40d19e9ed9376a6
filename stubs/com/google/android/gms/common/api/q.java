package com.google.android.gms.common.api;

import android.os.Bundle;

/**
 * Stand-in for Play services' connection callbacks.
 */
public interface q
{
    /** Connected. */
    void c(Bundle connectionHint);

    /** Suspended. */
    void b(int cause);
}
