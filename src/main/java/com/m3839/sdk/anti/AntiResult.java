/*
 * Parses the heartbeat's result object into plain fields. A null result keeps only the code,
 * leaving the numbers at 0, the lists empty, and userInfo and token null. Both item arrays go
 * through parseItems, which keeps server order and reads each entry's code, status, text, sort,
 * name list, time and update parts.
 */
package com.m3839.sdk.anti;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The heartbeat's verdict: its code, the interval of the local timer, the items to show now, the
 * timed items for the local timer, the user info and the token the next heartbeat sends.
 */
public final class AntiResult {
    public int code;
    public int interval;
    public final ArrayList<AntiConfig> items = new ArrayList<>();
    public final ArrayList<AntiConfig> timerItems = new ArrayList<>();
    public JSONObject userInfo;
    public String token;

    public AntiResult(int code, JSONObject result) {
        this.code = code;
        if (result == null) return;
        interval = result.optInt("interval");
        userInfo = result.optJSONObject("user_info");
        // The null default keeps a missing token null rather than turning it into an empty string.
        token = result.optString("token", null);
        parseItems(result.optJSONArray("items"), items);
        parseItems(result.optJSONArray("timer_items"), timerItems);
    }

    private static void parseItems(JSONArray array, List<AntiConfig> into) {
        // A missing array leaves the target list empty.
        if (array == null) return;
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            AntiConfig anti = new AntiConfig();
            anti.setCode(object.optInt("code"));
            anti.status = object.optInt("status");
            anti.setVersion(object.optString("version"));
            anti.setSortOrder(object.optInt("sort"));
            anti.parseNameList(object.optJSONArray("name_list"));
            anti.parseTimeConfig(object.optJSONObject("time"));
            anti.parseUpdateInfo(object.optJSONObject("update"));
            into.add(anti);
        }
    }

    /**
     * Returns the list itself, so callers see and change the same items.
     */
    public List<AntiConfig> getItems() {
        return items;
    }

    public int getInterval() {
        return interval;
    }

    public JSONObject getUserInfo() {
        return userInfo;
    }

    public String getToken() {
        return token;
    }
}
