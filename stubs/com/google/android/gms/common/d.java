package com.google.android.gms.common;

/**
 * Stand-in for Play services' "services repairable" exception.
 */
public class d extends Exception
{
}
