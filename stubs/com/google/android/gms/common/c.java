package com.google.android.gms.common;

/**
 * Stand-in for Play services' "services not available" exception.
 */
public class c extends Exception
{
}
