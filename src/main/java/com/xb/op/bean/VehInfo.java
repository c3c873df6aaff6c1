/*
 * Holds one vehicle's information record: identifiers, a current position, the position and time
 * of the last scan, the last maintenance time, model and status codes, battery and mileage
 * figures, several switches and an optional nested GPS record. Each accessor reads or writes one
 * field only. As a result, this class never keeps the three coordinate pairs in step: the
 * top-level pair, the last-scan pair and the pair in the GPS record.
 */
package com.xb.op.bean;

public class VehInfo {
    String vid;

    double longitude;
    double latitude;
    /**
     * Because the field is named MonitorStatus, JavaBeans naming turns isMonitorStatus and
     * setMonitorStatus into the property monitorStatus, with a lowercase first letter.
     */
    boolean MonitorStatus;

    String sn;
    /**
     * The times here are strings, stored and returned unparsed. Comparing last_scan_time with
     * last_maintain_time needs parsing unless both share a sortable format.
     */
    String last_scan_time;
    double last_scan_latitude;
    double last_scan_longitude;
    String last_maintain_time;

    boolean is_helmet;
    String model_id;
    /**
     * Defaults to 0 when never set, the same value an explicit 0 gives, so the two cases can't be
     * told apart.
     */
    int status;
    /**
     * battery_capacity is an int and battery_mileage is a double, and nothing here derives one
     * from the other.
     */
    int battery_capacity;
    double battery_mileage;
    double total_mileage;
    boolean is_battery_damage;

    /**
     * Null until setGps is called, so read its fields only after a null check.
     */
    VehGps gps;

    public String getLast_maintain_time() {
        return last_maintain_time;
    }

    public void setLast_maintain_time(String last_maintain_time) {
        this.last_maintain_time = last_maintain_time;
    }

    public double getTotal_mileage() {
        return total_mileage;
    }

    public void setTotal_mileage(double total_mileage) {
        this.total_mileage = total_mileage;
    }

    public boolean isMonitorStatus() {
        return MonitorStatus;
    }

    public void setMonitorStatus(boolean monitorStatus) {
        MonitorStatus = monitorStatus;
    }

    public String getLast_scan_time() {
        return last_scan_time;
    }

    public void setLast_scan_time(String last_scan_time) {
        this.last_scan_time = last_scan_time;
    }

    public double getLast_scan_latitude() {
        return last_scan_latitude;
    }

    public void setLast_scan_latitude(double last_scan_latitude) {
        this.last_scan_latitude = last_scan_latitude;
    }

    public double getLast_scan_longitude() {
        return last_scan_longitude;
    }

    public void setLast_scan_longitude(double last_scan_longitude) {
        this.last_scan_longitude = last_scan_longitude;
    }

    public boolean isIs_helmet() {
        return is_helmet;
    }

    public void setIs_helmet(boolean is_helmet) {
        this.is_helmet = is_helmet;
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

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getModel_id() {
        return model_id;
    }

    public void setModel_id(String model_id) {
        this.model_id = model_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getBattery_capacity() {
        return battery_capacity;
    }

    public void setBattery_capacity(int battery_capacity) {
        this.battery_capacity = battery_capacity;
    }

    public double getBattery_mileage() {
        return battery_mileage;
    }

    public void setBattery_mileage(double battery_mileage) {
        this.battery_mileage = battery_mileage;
    }

    public boolean isIs_battery_damage() {
        return is_battery_damage;
    }

    public void setIs_battery_damage(boolean is_battery_damage) {
        this.is_battery_damage = is_battery_damage;
    }

    public VehGps getGps() {
        return gps;
    }

    public void setGps(VehGps gps) {
        this.gps = gps;
    }
}
