package com.xb.op.bean;

/**
 * Logged-in staff account as read from the account info call.
 */
public class AccountInfo {
    String name;
    String user_type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }
}
