package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for Play services' LatLng: a point, a latitude and a longitude in degrees.
 */
public final class LatLng implements Parcelable
{
    public final double a;
    public final double b;

    /**
     * Values are stored as given; Play services' LatLng clamps latitude to -90..90 and wraps
     * longitude into -180..180.
     */
    public LatLng(final double latitude, final double longitude) {
        this.a = latitude;
        this.b = longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        out.writeDouble(this.a);
        out.writeDouble(this.b);
    }

    public static final Creator<LatLng> CREATOR = new Creator<LatLng>() {
        @Override
        public LatLng createFromParcel(final Parcel in) {
            return new LatLng(in.readDouble(), in.readDouble());
        }

        @Override
        public LatLng[] newArray(final int size) {
            return new LatLng[size];
        }
    };

    @Override
    public String toString() {
        return this.a + "," + this.b;
    }
}
