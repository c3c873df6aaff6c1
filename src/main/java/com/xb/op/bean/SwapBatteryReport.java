/*
 * One row of a battery swap tally: a staff name, a day label and three counts.
 */
package com.xb.op.bean;

/**
 * Battery swap counts of one staff member on one day.
 */
public class SwapBatteryReport {
    String user_name;
    /**
     * total_count is an int, but the effective and invalid counts are Strings. They need parsing
     * before any sum or comparison with the total, and nothing here checks that they add up to it.
     */
    int total_count;
    String effective_count;
    String invalid_count;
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

    public String getEffective_count() {
        return effective_count;
    }

    public void setEffective_count(String effective_count) {
        this.effective_count = effective_count;
    }

    public String getInvalid_count() {
        return invalid_count;
    }

    public void setInvalid_count(String invalid_count) {
        this.invalid_count = invalid_count;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
