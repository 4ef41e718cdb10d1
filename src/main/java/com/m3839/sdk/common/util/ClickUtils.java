package com.m3839.sdk.common.util;

/**
 * Guards buttons against repeated taps.
 */
public final class ClickUtils {
    private static long lastClickTime;

    /**
     * True when the previous click was less than half a second ago.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < 500;
        // One clock for all buttons; every call, fast or not, restarts it.
        lastClickTime = now;
        return fast;
    }
}
