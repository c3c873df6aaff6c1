/*
 * One row of a maintenance tally: staff name, a day label kept as text, and a count.
 */
package com.xb.op.bean;

/**
 * Maintenance count of one staff member on one day.
 */
public class MaintainReport {
    String user_name;
    /**
     * total_count is an int, so a missing value reads as 0 rather than null.
     */
    int total_count;
    String time;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
