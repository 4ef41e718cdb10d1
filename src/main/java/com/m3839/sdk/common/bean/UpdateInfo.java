package com.m3839.sdk.common.bean;

/**
 * An update notice: its text and the address it links to.
 */
public class UpdateInfo {
    /**
     * Both fields start null until a subclass or caller sets them.
     */
    public String detail;
    public String url;

    public String getDetail() {
        return detail;
    }

    public String getUrl() {
        return url;
    }
}
