package com.m3839.sdk.auxs;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * An activation or gift code config; status 1 turns it on.
 */
public final class CodeInfo {
    public int status;
    public String id;
    public String title;
    public String tip;
    public String url;
    public int content;

    public final void parseJson(JSONObject json) {
        // null leaves every field as it was.
        if (json == null) {
            return;
        }
        status = json.optInt("status");
        id = json.optString("id");
        title = json.optString("title");
        tip = json.optString("tip");
        url = json.optString("url");
        // content is read as a number, not text.
        content = json.optInt("content");
    }

    /**
     * True when the server sent no code (no id).
     */
    public final boolean isEmpty() {
        // Only id counts, so a config with a title but no id is empty.
        return TextUtils.isEmpty(id);
    }
}
