/*
 * Holds one staff member's account, name, mobile, job, role, area names and enabled flag as plain
 * fields with getters and setters, and has no logic of its own.
 */
package com.xb.op.bean;

/**
 * Staff member of the agent, one row of the account management list.
 */
public class AgentEmployee {
    /**
     * The id is a String, not a number, so it is passed on as text.
     */
    String id;
    String account;
    String name;
    String mobile;
    String job_name;
    /**
     * The role is held as an id and a display name, kept apart so the name can be shown while the
     * id is sent.
     */
    String role_id;
    String role_name;
    String subarea_name;
    String region_full_name;
    String service_area_name;
    /**
     * A primitive, so it reads false until set and can never be null.
     */
    boolean enable;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getJob_name() {
        return job_name;
    }

    public void setJob_name(String job_name) {
        this.job_name = job_name;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getSubarea_name() {
        return subarea_name;
    }

    public void setSubarea_name(String subarea_name) {
        this.subarea_name = subarea_name;
    }

    public String getRegion_full_name() {
        return region_full_name;
    }

    public void setRegion_full_name(String region_full_name) {
        this.region_full_name = region_full_name;
    }

    public String getService_area_name() {
        return service_area_name;
    }

    public void setService_area_name(String service_area_name) {
        this.service_area_name = service_area_name;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
