/*
 * Holds a rider's fault report on one vehicle: who sent it, a title and description, the time, a
 * numeric status, images and a VehGps position. Each field is stored as set, with no checks.
 */
package com.xb.op.bean;

/**
 * Fault report sent by a rider.
 */
public class MemberReport {
    String id;
    String vid;
    String member_mobile;
    String title;
    String description;
    String create_time;
    /**
     * status is an int that reads 0 when never set; its meaning is not defined in this class.
     */
    int status;
    /**
     * images is a single String; any list of pictures inside it is not split here.
     */
    String images;
    /**
     * gps holds a VehGps reference and stays null when it is never set, so check it before reading
     * a position from it.
     */
    VehGps gps;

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

    public String getMember_mobile() {
        return member_mobile;
    }

    public void setMember_mobile(String member_mobile) {
        this.member_mobile = member_mobile;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public VehGps getGps() {
        return gps;
    }

    public void setGps(VehGps gps) {
        this.gps = gps;
    }
}
