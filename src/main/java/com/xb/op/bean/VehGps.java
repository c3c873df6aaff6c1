/*
 * Holds one GPS report for a vehicle: a vid, a position, time strings, status switches and signal
 * readings. Each accessor reads or writes one field with no conversion or range check.
 */
package com.xb.op.bean;

public class VehGps {
    String vid;

    /**
     * These start at 0.0 when unset, so a report that was never filled points at latitude 0,
     * longitude 0 rather than at no position; these fields alone can't tell the two cases apart.
     */
    double longitude;
    double latitude;
    /**
     * Both times are plain strings; nothing here compares gps_time with update_time or checks
     * their format.
     */
    String gps_time; //采集时间
    boolean is_gps;
    /**
     * False by default, so a record that was never filled reads as offline.
     */
    boolean is_online; //车辆在线状态
    double voltage;
    boolean is_acc;
    boolean is_defend;//设防撤防
    boolean is_helmet_lock;
    boolean is_lock_battery;

    /**
     * Stored exactly as given, with no wrapping into a fixed range, so after setAzimuth(370) the
     * getter returns 370.
     */
    int azimuth;//方位角
    int protocol_type;//协议类型
    int gsm_signal;//信号强度

    String update_time;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    /**
     * Under JavaBeans naming, each isIs_ getter exposes the property under its field name, for
     * example is_helmet_lock rather than helmet_lock.
     */
    public boolean isIs_helmet_lock() {
        return is_helmet_lock;
    }

    public void setIs_helmet_lock(boolean is_helmet_lock) {
        this.is_helmet_lock = is_helmet_lock;
    }

    public boolean isIs_lock_battery() {
        return is_lock_battery;
    }

    public void setIs_lock_battery(boolean is_lock_battery) {
        this.is_lock_battery = is_lock_battery;
    }

    public int getAzimuth() {
        return azimuth;
    }

    public void setAzimuth(int azimuth) {
        this.azimuth = azimuth;
    }

    public int getProtocol_type() {
        return protocol_type;
    }

    public void setProtocol_type(int protocol_type) {
        this.protocol_type = protocol_type;
    }

    public String getGps_time() {
        return gps_time;
    }

    public void setGps_time(String gps_time) {
        this.gps_time = gps_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public boolean isIs_gps() {
        return is_gps;
    }

    public void setIs_gps(boolean is_gps) {
        this.is_gps = is_gps;
    }

    public boolean isIs_online() {
        return is_online;
    }

    public void setIs_online(boolean is_online) {
        this.is_online = is_online;
    }

    public boolean isIs_acc() {
        return is_acc;
    }

    public void setIs_acc(boolean is_acc) {
        this.is_acc = is_acc;
    }

    public boolean isIs_defend() {
        return is_defend;
    }

    public void setIs_defend(boolean is_defend) {
        this.is_defend = is_defend;
    }

    public double getVoltage() {
        return voltage;
    }

    public void setVoltage(double voltage) {
        this.voltage = voltage;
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

    public int getGsm_signal() {
        return gsm_signal;
    }

    public void setGsm_signal(int gsm_signal) {
        this.gsm_signal = gsm_signal;
    }
}
