/*
 * Holds the chosen service area's region id, its name and its centre point.
 */
package com.xb.op.bean;

/**
 * The current service area; latitude and longitude are its WGS-84 centre.
 */
public class ServiceAreaInfo {
    String region_id;
    String name;
    /**
     * The coordinates are primitive doubles that default to 0.0. An unset centre is therefore not
     * null but the point 0, 0, which cannot be told apart from a real value by a null check.
     */
    double latitude;
    double longitude;

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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
