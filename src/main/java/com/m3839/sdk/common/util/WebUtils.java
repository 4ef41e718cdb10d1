package com.m3839.sdk.common.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * Opens web pages in a browser.
 */
public final class WebUtils {
    /**
     * Opens url, or fallback when url is empty.
     */
    public static void openUrl(Context context, String url, String fallback) {
        // Both empty and null url pick the fallback. The fallback itself is passed on unchecked.
        CommonUtils.openUrl(context, TextUtils.isEmpty(url) ? fallback : url);
    }
}
