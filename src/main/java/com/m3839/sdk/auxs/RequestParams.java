/*
 * Builds the parameter maps for page requests. basicParams carries app identity and SDK version,
 * versionParams carries game id and version code, and signedParams carries the request signature.
 */
package com.m3839.sdk.auxs;

import android.content.Context;

import com.m3839.sdk.common.SdkConfig;
import com.m3839.sdk.common.SdkManager;
import com.m3839.sdk.common.util.CommonUtils;
import com.m3839.sdk.common.util.SignUtils;

import java.util.HashMap;

public final class RequestParams {

    public static HashMap basicParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("packageName", SdkConfig.getInstance().getContext().getPackageName());
        params.put("sdkVersion", "1.1.4.0");
        // Runs after both entries are set, so report receives the filled map.
        SdkManager.getInstance().report(params);
        return params;
    }

    public static HashMap versionParams() {
        HashMap params = new HashMap<>();
        Context context = SdkConfig.getInstance().getContext();
        params.put("gameId", SdkConfig.getInstance().getAppId());
        params.put("versionId", CommonUtils.getVersionCode(context));
        return params;
    }

    public static HashMap signedParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("gameId", SdkConfig.getInstance().getAppId());
        String appId = SdkConfig.getInstance().getAppId();
        // One timestamp feeds both the signature and the time parameter, so the two always agree;
        // reading the clock twice could make them differ.
        long time = System.currentTimeMillis();
        String sign = SignUtils.sign(appId, "0", "game/forceSdk/pageTurn", String.valueOf(time), "YOUR_SIGN_KEY");
        params.put("time", time);
        params.put("sign", sign);
        return params;
    }
}
