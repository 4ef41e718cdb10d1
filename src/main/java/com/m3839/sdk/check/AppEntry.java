package com.m3839.sdk.check;

/**
 * Application information entity class containing package and app name details
 */
public final class AppEntry {
    /**
     * Matched against installed packages during the check.
     */
    public String packageName; // 包名
    /**
     * Shown to the user when this app is listed as prohibited.
     */
    public String appName; // App名
    public final String getAppName() {
        return this.appName;
    }
    public final String getPackageName() {
        return this.packageName;
    }
}
