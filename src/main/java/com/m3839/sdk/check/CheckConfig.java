/*
 * Turns the data object of the environment-check response into two app lists and three text
 * fields. One parse call fills every field: the checkApp and illegalApp arrays each become a fresh
 * list of AppEntry, and checkTip, website and illegalAppTip are read as strings. The getters only
 * return these fields, so they hold null until parse has run.
 */
package com.m3839.sdk.check;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Configuration model for environment validation
 * Contains data returned from server's environment check API
 */
public final class CheckConfig {

    // env
    public ArrayList<AppEntry> checkApps;
    public String checkTip;

    public String website;

    // illegal
    public ArrayList<AppEntry> illegalApps;
    public String illegalAppTip;

    public final void parse(JSONObject dataObj) {
        // env
        // list
        JSONArray array = dataObj.optJSONArray("checkApp");
        // A new list is built even when the array is missing, so after parse the list is empty
        // rather than null.
        ArrayList<AppEntry> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0, n = array.length(); i < n; i++) {
                AppEntry app = createAppEntryFromJSONObject(array.optJSONObject(i));
                // optJSONObject gives null for an element that is not a JSON object, and the
                // helper then returns null, so such elements are skipped.
                if (app != null) list.add(app);
            }
        }
        this.checkApps = list;

        // optString gives an empty string, not null, when the key is absent.
        this.checkTip = dataObj.optString("checkTip");

        this.website = dataObj.optString("website");

        // illegal
        // list
        array = dataObj.optJSONArray("illegalApp");
        list = new ArrayList<>();

        if (array != null) {
            for (int i = 0, n = array.length(); i < n; i++) {
                AppEntry app = createAppEntryFromJSONObject(array.optJSONObject(i));
                if (app != null) list.add(app);
            }
        }
        this.illegalApps = list;

        this.illegalAppTip = dataObj.optString("illegalAppTip");
    }

    public final ArrayList<AppEntry> getIllegalApps() {
        return this.illegalApps;
    }

    public final ArrayList<AppEntry> getCheckApps() {
        return this.checkApps;
    }

    public final String getWebsite() {
        return this.website;
    }

    public final String getCheckTip() {
        return this.checkTip;
    }

    public final String getIllegalAppTip() {
        return this.illegalAppTip;
    }

    /**
     * Returns null only for a null input; a missing packageName or appName becomes an empty
     * string.
     */
    private static AppEntry createAppEntryFromJSONObject(JSONObject app) {
        if (null == app) return null;
        AppEntry appEntryInfo = new AppEntry();
        appEntryInfo.packageName = app.optString("packageName");
        appEntryInfo.appName = app.optString("appName");
        return appEntryInfo;
    }
}
