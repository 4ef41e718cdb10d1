package com.m3839.sdk.auxs;

import java.util.Map;

public final class PopupPageGroup {
    public int groupId;
    public Map<Integer, PageLink> pageLinks;

    /**
     * Stores the map reference as given, without copying it.
     */
    public PopupPageGroup(int groupId, Map<Integer, PageLink> pageLinks) {
        this.groupId = groupId;
        this.pageLinks = pageLinks;
    }

    public final Map<Integer, PageLink> getPageLinks() {
        return pageLinks;
    }

    public final int getGroupId() {
        return groupId;
    }
}
