/*
 * Pairs a page id with a map of PageLink entries keyed by integer. It only stores and returns what
 * the constructor receives.
 */
package com.m3839.sdk.auxs;

import java.util.Map;

public final class PopupPageGroup {
    public int pageId;
    public Map<Integer, PageLink> pageLinks;

    public PopupPageGroup(int pageId, Map<Integer, PageLink> pageLinks) {
        this.pageId = pageId;
        this.pageLinks = pageLinks;
    }

    public final Map<Integer, PageLink> getPageLinks() {
        return pageLinks;
    }

    public final int getPageId() {
        return pageId;
    }
}
