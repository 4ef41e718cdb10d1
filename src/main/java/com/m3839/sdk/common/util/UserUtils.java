package com.m3839.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.m3839.sdk.common.SdkConfig;

import org.json.JSONObject;

/**
 * The signed-in account: uid, login type and token.
 */
public final class UserUtils {
    /**
     * These live only in memory; saveLoginTime writes the account to preferences.
     */
    private static String uid;
    private static String type;
    private static String token;
    private static String kbu;
    private static int idCardStatus;

    public static void saveAccount(String uid, String type, String token) {
        UserUtils.uid = uid;
        UserUtils.type = type;
        UserUtils.token = token;
    }

    public static String getUid() {
        return uid;
    }

    /**
     * Same value as getUid.
     */
    public static String getUserId() {
        return uid;
    }

    public static String getType() {
        return type;
    }

    public static String getToken() {
        return token;
    }

    /**
     * The stored KBU (transport-encrypted); callers decrypt it before sending.
     */
    public static String getKbu() {
        return kbu;
    }

    public static int getIdCardStatus() {
        return idCardStatus;
    }

    /**
     * Stores the user info the server sends back: the KBU and the id-card (real-name) status.
     */
    public static void setUserInfo(JSONObject info) {
        if (info == null) return;
        // Keys missing from info keep their previous values.
        kbu = info.optString("kbu", kbu);
        idCardStatus = info.optInt("idcard", idCardStatus);
    }

    /**
     * The login kept for the next launches: "uid|type|token", the nick and the login time in
     * seconds.
     */
    private static SharedPreferences prefs() {
        // SdkConfig must hold a context before any of the preference methods below are called.
        return SdkConfig.getInstance().getContext().getSharedPreferences("hykb_login", Context.MODE_PRIVATE);
    }

    public static void saveNick(String nick) {
        prefs().edit().putString("nick", nick).apply();
    }

    /**
     * Keeps the account saved by saveAccount, with the time it logged in.
     */
    public static void saveLoginTime(long time) {
        // Stores uid, type and token as they are now, so saveAccount must come first; a null field
        // is stored as the text "null".
        prefs().edit().putString("account", uid + "|" + type + "|" + token).putLong("time", time).apply();
    }

    public static String getCacheUnionId() {
        return prefs().getString("account", "");
    }

    public static String getCacheNick() {
        return prefs().getString("nick", "");
    }

    public static long getFirstLoginTime() {
        return prefs().getLong("time", 0);
    }

    /**
     * 1 marks a kept login without an end.
     */
    public static int getCacheState() {
        // 0 when no state was ever written.
        return prefs().getInt("state", 0);
    }

    public static boolean isLongTermLogin() {
        return getCacheState() == 1;
    }

    public static void clearCache() {
        // Drops nick, account, time and state together.
        prefs().edit().clear().apply();
    }

    /**
     * Logs the account out: the session and the kept login.
     */
    public static void clear() {
        // The in-memory session goes first, then the kept login.
        saveAccount(null, null, null);
        clearCache();
    }
}
