package com.m3839.sdk.auxs;

public final class PageLink {
    public String kbLink;
    public String h5Link;

    /**
     * Plain holder of a page's client-app link and its web link.
     */
    public PageLink(String kbLink, String h5Link) {
        this.kbLink = kbLink;
        this.h5Link = h5Link;
    }

    public final String getH5Link() {
        return h5Link;
    }

    public final String getKbLink() {
        return kbLink;
    }
}
