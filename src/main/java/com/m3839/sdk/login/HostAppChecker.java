/*
 * Checks whether the running app's package name is on a fixed list; LoginDialog uses the answer to
 * skip showing itself.
 */
package com.m3839.sdk.login;

import android.content.Context;

/**
 * 宿主APP判断
 */
public final class HostAppChecker {

    // 需要隐藏弹窗的app包名列表
    private static final String[] HOST_APPS = {"com.gamekipo.play"};

    /**
     * Exact, case-sensitive match against each listed name; false when none matches.
     */
    public static boolean isHostApp(Context context) {
        String currentPackage = context.getPackageName();
        for (String hostApp : HOST_APPS) {
            if (hostApp.equals(currentPackage)) {
                return true;
            }
        }
        return false;
    }
}
