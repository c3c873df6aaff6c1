/*
 * Records one command sent to a vehicle: the order it belongs to, who sent it, the command and
 * status codes, and its create and update times. It has plain getters and setters and no logic.
 */
package com.xb.op.bean;

/**
 * One command sent to a vehicle and its execution state.
 */
public class CmdRecord {
    String order_id;
    /**
     * Order type, user type, command and status are int codes whose meanings are not defined in
     * this class; an unset code reads as 0.
     */
    int order_type;
    int user_type;
    int cmd;
    int status;
    String user_name;
    /**
     * The times are held as the strings received and are never parsed here.
     */
    String create_time;
    String update_time;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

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

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
