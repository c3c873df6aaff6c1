package com.xb.op.bean;

/**
 * Key for uploading files to the file server.
 */
public class UploadKey {
    String api_id;
    String key;

    public String getApi_id() {
        return api_id;
    }

    public void setApi_id(String api_id) {
        this.api_id = api_id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
