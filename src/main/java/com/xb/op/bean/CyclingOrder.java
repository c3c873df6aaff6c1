/*
 * Mutable holder for one ride order's identifiers and times. Every field is a String with a getter
 * and setter, and nothing is parsed or checked here.
 */
package com.xb.op.bean;

/**
 * Ride order of a vehicle by a member.
 */
public class CyclingOrder {
    String id;
    String vid;
    String member_mobile;
    /**
     * Start and end times are kept as unparsed text, so any ordering or duration by time has to
     * parse them first.
     */
    String start_time;
    String end_time;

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

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
