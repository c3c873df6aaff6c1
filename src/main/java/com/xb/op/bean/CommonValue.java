package com.xb.op.bean;

/**
 * Generic key/value or id/name entry of the enum, role, battery type and employee lists.
 */
public class CommonValue {
    String key;
    String value;
    String id;
    String name;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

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
}
