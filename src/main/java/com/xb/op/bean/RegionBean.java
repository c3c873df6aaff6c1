/*
 * One node of the region picker: an id, a short name, a full name, a numeric level and an is_last
 * flag.
 */
package com.xb.op.bean;

/**
 * Region or service area of the region picker.
 */
public class RegionBean {
    String id;
    String name;
    int level;
    /**
     * Because the field name already starts with is, its getter is isIs_last under bean naming.
     * Renaming the field or the getter changes which property name the bean exposes.
     */
    boolean is_last;
    String full_name;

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

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isIs_last() {
        return is_last;
    }

    public void setIs_last(boolean is_last) {
        this.is_last = is_last;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }
}
