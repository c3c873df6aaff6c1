/*
 * Plain holder of one latitude/longitude pair; both fields stay 0.0 until set, and neither setter
 * checks the range of its value.
 */
package com.xb.op.bean;

/**
 * One point of a boundary or trace.
 */
public class Coordinate {
    double latitude;
    double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
