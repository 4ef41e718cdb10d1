package com.m3839.sdk.common.util;

/**
 * The signed-in account: uid, login type and token.
 */
public final class UserUtils {
    private static String uid;
    private static String type;
    private static String token;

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
}
