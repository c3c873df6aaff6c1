/*
 * Describes one vehicle for dispatch work: identifiers, a position, status and area codes,
 * counters, a battery reading, a set of condition flags and an optional nested GPS record. Each
 * getter and setter touches one field only. Nothing ties the flags to the codes, or the top-level
 * coordinates to those in the GPS record, so whoever fills the object must keep them consistent.
 */
package com.xb.op.bean;

public class MoveVeh {
    double longitude;
    double latitude;
    String vid;
    String sn;

    /**
     * An unset status reads as 0, which the code list here treats as no anomaly, so a newly built
     * object looks normal until status is set.
     */
    int status; //0没有异常  1，异常  2调度中( ，再骑 ，禁停区，上报故障，，非监控， 运营中，，异常，电池电量 ，征用中 ，休假)
    /**
     * The int default is 0, so if this is never set the vehicle reads as being in the
     * forbidden-riding area under these codes, not the service area.
     */
    int veh_area_type;//1表示服务区，0表示禁骑区 2. 禁停区
    int last_cycling_duration;
    int scan_count;
    int not_mileage_count;

    /**
     * These flags are stored independently of the other fields: setting veh_area_type to 2 does
     * not set is_in_forbid_stop, and a low battery_capacity does not set is_not_battery.
     */
    boolean is_helmet;
    int battery_capacity;
    boolean is_in_forbid_stop;
    boolean is_out_area;
    boolean is_out_station;
    boolean is_overturn;
    boolean is_no_mileage;
    boolean is_malfunction;
    boolean is_not_battery;

    /**
     * Null until setGps is called, so callers must check for null before reading its fields. Its
     * coordinates are separate from longitude and latitude above.
     */
    VehGps gps;

    /**
     * Under JavaBeans naming this getter exposes the property as is_helmet, which keeps the
     * field's snake_case name; the other isIs_ getters follow the same pattern.
     */
    public boolean isIs_helmet() {
        return is_helmet;
    }

    public void setIs_helmet(boolean is_helmet) {
        this.is_helmet = is_helmet;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getVeh_area_type() {
        return veh_area_type;
    }

    public void setVeh_area_type(int veh_area_type) {
        this.veh_area_type = veh_area_type;
    }

    public int getLast_cycling_duration() {
        return last_cycling_duration;
    }

    public void setLast_cycling_duration(int last_cycling_duration) {
        this.last_cycling_duration = last_cycling_duration;
    }

    public int getScan_count() {
        return scan_count;
    }

    public void setScan_count(int scan_count) {
        this.scan_count = scan_count;
    }

    public int getNot_mileage_count() {
        return not_mileage_count;
    }

    public void setNot_mileage_count(int not_mileage_count) {
        this.not_mileage_count = not_mileage_count;
    }

    public int getBattery_capacity() {
        return battery_capacity;
    }

    public void setBattery_capacity(int battery_capacity) {
        this.battery_capacity = battery_capacity;
    }

    public boolean isIs_in_forbid_stop() {
        return is_in_forbid_stop;
    }

    public void setIs_in_forbid_stop(boolean is_in_forbid_stop) {
        this.is_in_forbid_stop = is_in_forbid_stop;
    }

    public boolean isIs_out_area() {
        return is_out_area;
    }

    public void setIs_out_area(boolean is_out_area) {
        this.is_out_area = is_out_area;
    }

    public boolean isIs_out_station() {
        return is_out_station;
    }

    public void setIs_out_station(boolean is_out_station) {
        this.is_out_station = is_out_station;
    }

    public boolean isIs_overturn() {
        return is_overturn;
    }

    public void setIs_overturn(boolean is_overturn) {
        this.is_overturn = is_overturn;
    }

    public boolean isIs_no_mileage() {
        return is_no_mileage;
    }

    public void setIs_no_mileage(boolean is_no_mileage) {
        this.is_no_mileage = is_no_mileage;
    }

    public boolean isIs_malfunction() {
        return is_malfunction;
    }

    public void setIs_malfunction(boolean is_malfunction) {
        this.is_malfunction = is_malfunction;
    }

    public boolean isIs_not_battery() {
        return is_not_battery;
    }

    public void setIs_not_battery(boolean is_not_battery) {
        this.is_not_battery = is_not_battery;
    }

    public VehGps getGps() {
        return gps;
    }

    public void setGps(VehGps gps) {
        this.gps = gps;
    }
}
