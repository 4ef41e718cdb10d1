package com.m3839.sdk.auxs;

public final class PageLink {
    public String title;
    public String url;

    /**
     * Plain holder of a title and a URL.
     */
    public PageLink(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public final String getUrl() {
        return url;
    }

    public final String getTitle() {
        return title;
    }
}
