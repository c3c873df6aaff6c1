/*
 * Holds a base url plus separate get and upload path strings. Nothing here joins them, so a full
 * address is built wherever these values are read.
 */
package com.xb.op.bean;

/**
 * File server addresses.
 */
public class ServerUrl {
    String url;
    String get_path;
    String upload_path;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getGet_path() {
        return get_path;
    }

    public void setGet_path(String get_path) {
        this.get_path = get_path;
    }

    public String getUpload_path() {
        return upload_path;
    }

    public void setUpload_path(String upload_path) {
        this.upload_path = upload_path;
    }
}
