/*
 * Holds an app's id, title, description, url and type, all private and set only through the
 * constructor.
 */
package com.m3839.sdk.auxs.model;

/**
 * AppInfo model
 */
public class AppInfo {
    private String id;
    private String title;
    private String description;
    private String url;
    private int type;

    public AppInfo(String id, String title, String description, String url, int type) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.url = url;
        this.type = type;
    }
}
