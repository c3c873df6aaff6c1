/*
 * Describes one station: identity, centre point, level, vehicle-count limits, enable and forbid
 * switches, direction, return type, radius and a list of Coordinate points. The accessors read and
 * write fields directly. Nothing ties the radius to the point list or checks the counts against
 * the limits.
 */
package com.xb.op.bean;

import java.util.List;

public class Station  {

    String id;
    String name;
    double longitude;
    double latitude;
    int out_level;
    /**
     * The three vehicle counts are strings, and comparing them as text misorders numbers: "10"
     * sorts before "9". Parse them before checking now_veh_count against the minimum or maximum.
     */
    String now_veh_count;
    String min_veh_count;
    String max_veh_count;
    boolean enable;
    /**
     * Under JavaBeans naming, isForbid and setForbid expose this field as the property forbid, not
     * isForbid, so any tool that maps through getters uses that name.
     */
    boolean isForbid;
    String direction;
    int return_type;
    int radius;
    /**
     * Null until setPos_list runs. The setter stores the caller's list object itself, so later
     * changes to that list show through getPos_list.
     */
    List<Coordinate> pos_list;

    public String getNow_veh_count() {
        return now_veh_count;
    }

    public void setNow_veh_count(String now_veh_count) {
        this.now_veh_count = now_veh_count;
    }

    public boolean isForbid() {
        return isForbid;
    }

    public void setForbid(boolean forbid) {
        isForbid = forbid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getReturn_type() {
        return return_type;
    }

    public void setReturn_type(int return_type) {
        this.return_type = return_type;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getMin_veh_count() {
        return min_veh_count;
    }

    public void setMin_veh_count(String min_veh_count) {
        this.min_veh_count = min_veh_count;
    }

    public String getMax_veh_count() {
        return max_veh_count;
    }

    public void setMax_veh_count(String max_veh_count) {
        this.max_veh_count = max_veh_count;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getOut_level() {
        return out_level;
    }

    public void setOut_level(int out_level) {
        this.out_level = out_level;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public List<Coordinate> getPos_list() {
        return pos_list;
    }

    public void setPos_list(List<Coordinate> pos_list) {
        this.pos_list = pos_list;
    }
}
