/*
 * Holds one entry of a repair order's details: a numeric status, who made it, when, and a message;
 * setters store values as given.
 */
package com.xb.op.bean;

/**
 * Repair order of one vehicle.
 */
public class FixDetails {
    /**
     * status is a plain int with no values defined in this class, and reads 0 when never set.
     */
    int status;
    String user_name;
    String create_time;
    String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
