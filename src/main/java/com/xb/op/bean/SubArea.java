/*
 * Holds one grid sub-area of a service area: its id and name, a centre point, a colour string, a
 * boundary as a list of Coordinate points, an enable flag, a person in charge, and agent employees
 * as both a count and a string. All values are stored exactly as set. Nothing here checks that the
 * boundary has points or that the count agrees with the string.
 */
package com.xb.op.bean;

import java.util.List;

/**
 * Grid sub-area of a service area. colorName is local only.
 */
public class SubArea {
    String id;
    String name;
    double latitude;
    double longitude;
    /**
     * color and colorName are separate fields; setting one never updates the other.
     */
    String color;
    /**
     * listPos keeps the very list passed to setListPos, so later changes to that list show through
     * getListPos. It is null until it is set.
     */
    List<Coordinate> listPos;
    boolean enable;
    String pic_user_id;
    String pic_user_name;
    /**
     * agentEmployeeCount is set independently of agentEmployee and reads 0 when unset.
     */
    int agentEmployeeCount;
    String agentEmployee;
    String colorName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public List<Coordinate> getListPos() {
        return listPos;
    }

    public void setListPos(List<Coordinate> listPos) {
        this.listPos = listPos;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getPic_user_id() {
        return pic_user_id;
    }

    public void setPic_user_id(String pic_user_id) {
        this.pic_user_id = pic_user_id;
    }

    public String getPic_user_name() {
        return pic_user_name;
    }

    public void setPic_user_name(String pic_user_name) {
        this.pic_user_name = pic_user_name;
    }

    public int getAgentEmployeeCount() {
        return agentEmployeeCount;
    }

    public void setAgentEmployeeCount(int agentEmployeeCount) {
        this.agentEmployeeCount = agentEmployeeCount;
    }

    public String getAgentEmployee() {
        return agentEmployee;
    }

    public void setAgentEmployee(String agentEmployee) {
        this.agentEmployee = agentEmployee;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }
}
