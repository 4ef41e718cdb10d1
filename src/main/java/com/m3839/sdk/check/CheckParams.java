package com.m3839.sdk.check;

import com.m3839.sdk.common.SdkConfig;
import com.m3839.sdk.common.SdkManager;
import com.m3839.sdk.common.util.SignUtils;

import java.util.HashMap;

/**
 * Parameter builder for environment check API requests.
 * Contains logic to construct both signature and common parameters.
 */
public final class CheckParams { // 环境检测相关参数封装

    /**
     * Builds the signature parameters for API request authentication
     * @return HashMap containing signature-related parameters
     */
    public static HashMap buildSignParams() {
        // The sign covers gameId, a fixed 0, the path and the timestamp; the path must match the
        // request path in CheckRepository.
        String gameId = SdkConfig.getInstance().getAppId();
        // The same millisecond timestamp is sent as time and signed, so both must come from this
        // one value.
        long timestamp = System.currentTimeMillis();
        String path = "game/forceSdk/getCheckConfig";
        String secret = "YOUR_SIGN_KEY";
        String sign = SignUtils.sign(gameId,"0", path, String.valueOf(timestamp), secret);

        HashMap<String, Object> signParams = new HashMap<>();
        signParams.put("gameId", gameId);
        signParams.put("time", timestamp);
        signParams.put("sign", sign);
        return signParams;
    }

    /**
     * Builds common parameters for API requests
     * @return HashMap containing common parameters
     */
    public static HashMap buildCommonParams() {
        // May be changed by the report call below before it is returned.
        HashMap<String, String> commonParams = new HashMap<>();
        commonParams.put("packageName", SdkConfig.getInstance().getContext().getPackageName());
        commonParams.put("sdkVersion", "1.0.4.0");
        // Lets SdkManager add its own shared fields to the map before sending.
        SdkManager.getInstance().report(commonParams);
        return commonParams;
    }

}
