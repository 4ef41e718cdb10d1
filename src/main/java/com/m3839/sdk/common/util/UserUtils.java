package com.m3839.sdk.common.util;

import org.json.JSONObject;

/**
 * The signed-in account: uid, login type and token.
 */
public final class UserUtils {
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
        kbu = info.optString("kbu", kbu);
        idCardStatus = info.optInt("idcard", idCardStatus);
    }
}
