/*
 * Stand-in of the ad SDK's entry (not available here). It knows the code ids listed, comma
 * separated, in the system property openadsdk.codeIds; it has no ad for any other id.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Arrays;

public class TTAdSdk {

    public static TTAdSdk getAdManager() {
        return new TTAdSdk();
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    static boolean knows(String codeId) {
        return Arrays.asList(System.getProperty("openadsdk.codeIds", "").split(",")).contains(codeId);
    }
}
