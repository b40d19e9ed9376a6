package com.google.android.gms.common;

/**
 * Stand-in for Play services' connection failure result.
 */
public class ConnectionResult
{
}
