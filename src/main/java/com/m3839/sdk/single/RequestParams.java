/*
 * Builds the two parameter maps for the login-switch request. The common map holds the package
 * name and a fixed SDK version and is passed to SdkManager.report before it is returned. The login
 * map holds the game id, a millisecond timestamp and a signature.
 */
package com.m3839.sdk.single;

import com.m3839.sdk.common.SdkConfig;
import com.m3839.sdk.common.SdkManager;
import com.m3839.sdk.common.util.SignUtils;

import java.util.HashMap;

public final class RequestParams {
    /**
     * Build common parameters
     */
    public static HashMap buildCommonParams() {
        HashMap<String, String> kvs = new HashMap<>();
        kvs.put("packageName", SdkConfig.getInstance().getContext().getPackageName()); // package name
        kvs.put("sdkVersion", "1.2.3.0"); // sdk version
        SdkManager.getInstance().report(kvs);
        return kvs;
    }

    /**
     * Build login parameters
     */
    public static HashMap buildLoginParams(String gameId) {
        long time = System.currentTimeMillis();
        // The signed path must match the one SwitchApi requests, and the same time value is both
        // signed and sent, so it comes from a single read.
        String sign = SignUtils.sign(gameId, "0", "game/init/loginSwitch", String.valueOf(time), "YOUR_SIGN_KEY");

        HashMap<String, Object> kvs = new HashMap<>();
        kvs.put("gameId", gameId);
        // The time goes in as a Long, which is why this map holds Object values.
        kvs.put("time", time);
        kvs.put("sign", sign);
        return kvs;
    }
}
