/*
 * Update notice read by UpdateDialog, which shows the version and content and opens url when the
 * user confirms.
 */
package com.xb.op.bean;

/**
 * App update info; type 0 means no update.
 */
public class UpdateBean {
    int type;
    String version;
    String content;
    /**
     * The dialog passes url straight to Uri.parse, so whatever is set here, including null,
     * reaches that call.
     */
    String url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
