/*
 * Reads the update popup's settings from JSON. A null object leaves every field as it was, and
 * missing keys give updateType 0 (none) and empty strings.
 */
package com.m3839.sdk.auxs;

import org.json.JSONObject;

/**
 * The update popup's config: updateType 0 none, 1 optional, 2 forced (cancel exits).
 */
public final class ForceUpdate {
    public int updateType;
    public String content;
    public String cancelText;
    public String confirmText;
    public String kbLink;
    public String h5Link;

    public final void parseJson(JSONObject json) {
        if (json == null) {
            return;
        }
        updateType = json.optInt("updateType");
        content = json.optString("content");
        cancelText = json.optString("cancelText");
        confirmText = json.optString("confirmText");
        kbLink = json.optString("kbLink");
        h5Link = json.optString("h5Link");
    }
}
