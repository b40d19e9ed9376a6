package com.google.android.gms.maps;

/**
 * Stand-in for Play services' map-ready callback.
 */
public interface e
{
    void a(c map);
}
