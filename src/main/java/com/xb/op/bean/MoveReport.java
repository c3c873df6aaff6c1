/*
 * Carries a user name, a time string and eight int metrics as a mutable bean. Each accessor pair
 * reads or writes one field directly, with no validation and no derived values. The fields are
 * package-private, so classes in this package can set them without going through the setters.
 */
package com.xb.op.bean;

public class MoveReport {
    String user_name;
    /**
     * The time is kept as a string, so its format is whatever the caller supplies; nothing here
     * parses or checks it.
     */
    String time;

    /**
     * The share metrics below are ints, so a fractional share must be scaled before it is stored:
     * casting 0.375 to int gives 0, while storing it as a percentage, (int)(0.375 * 100), gives
     * 37.
     */
    int total_count; //调度占比
    int hot_station; //热点服务站占比
    int cycling_order; //跑单占比
    int out_station; //服务区外还车占比
    int out_area; //越区骑行占比
    int forbid_stop; //禁停区
    int total_efficiency; //人效
    int total_distance; //单车平均拖车距离

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public int getHot_station() {
        return hot_station;
    }

    public void setHot_station(int hot_station) {
        this.hot_station = hot_station;
    }

    public int getCycling_order() {
        return cycling_order;
    }

    public void setCycling_order(int cycling_order) {
        this.cycling_order = cycling_order;
    }

    public int getOut_station() {
        return out_station;
    }

    public void setOut_station(int out_station) {
        this.out_station = out_station;
    }

    public int getOut_area() {
        return out_area;
    }

    public void setOut_area(int out_area) {
        this.out_area = out_area;
    }

    public int getForbid_stop() {
        return forbid_stop;
    }

    public void setForbid_stop(int forbid_stop) {
        this.forbid_stop = forbid_stop;
    }

    public int getTotal_efficiency() {
        return total_efficiency;
    }

    public void setTotal_efficiency(int total_efficiency) {
        this.total_efficiency = total_efficiency;
    }

    public int getTotal_distance() {
        return total_distance;
    }

    public void setTotal_distance(int total_distance) {
        this.total_distance = total_distance;
    }
}
