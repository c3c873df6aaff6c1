/*
 * Records one scan of a vehicle by a staff member, with a position and a time. Being Serializable,
 * the whole object can be put into an Intent or Bundle.
 */
package com.xb.op.bean;

/**
 * Scan of a vehicle code by a staff member, with where it was scanned.
 */
public class ScanLog implements java.io.Serializable {
    String id;
    String vid;
    String user_name;
    /**
     * latitude and longitude are primitive doubles, so a log without a position reads as 0.0, 0.0
     * rather than null.
     */
    double latitude;
    double longitude;
    String create_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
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

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
