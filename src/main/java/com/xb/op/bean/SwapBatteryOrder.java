/*
 * Record of one battery swap on a vehicle: the order id, the vehicle, the staff member, a numeric
 * status, and created and updated times, all stored as given.
 */
package com.xb.op.bean;

/**
 * Battery swap order of a vehicle.
 */
public class SwapBatteryOrder {
    String id;
    String vid;
    String user_name;
    /**
     * status is an int that reads 0 when never set; its values are not defined in this class.
     */
    int status;
    /**
     * Both times are unparsed strings, and update_time stays null if it is never set.
     */
    String create_time;
    String update_time;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
