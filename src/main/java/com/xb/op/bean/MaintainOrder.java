/*
 * Holds one maintenance order: the vehicle, the staff member, remarks, creation time, the region
 * and service area, and attached image ids. Every field is a String, stored exactly as passed to
 * its setter.
 */
package com.xb.op.bean;

/**
 * One maintenance order of the order list.
 */
public class MaintainOrder {
    String id;
    String vid;
    String user_name;
    String remarks;
    String create_time;
    /**
     * Region and service area are carried as display names rather than ids.
     */
    String region_name;
    String service_area_name;
    /**
     * image_ids is one String that can hold several ids; this class does not split it, so any
     * split into single ids happens wherever the value is read.
     */
    String image_ids;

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

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public String getService_area_name() {
        return service_area_name;
    }

    public void setService_area_name(String service_area_name) {
        this.service_area_name = service_area_name;
    }

    public String getImage_ids() {
        return image_ids;
    }

    public void setImage_ids(String image_ids) {
        this.image_ids = image_ids;
    }
}
