/*
 * Builds the parameters for login calls and sends the access-token and user/grant requests, plus
 * two failure reports. Each request and report carries the map from buildCommonParams. The init
 * and grant requests add a time-stamped sign, and the grant request also carries the user's
 * credentials, encrypted, in the common map. Replies go to the callback passed in.
 */
package com.m3839.sdk.login;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.m3839.sdk.common.SdkConfig;
import com.m3839.sdk.common.SdkManager;
import com.m3839.sdk.common.StringCipher;
import com.m3839.sdk.common.http.request.ApiRequester;
import com.m3839.sdk.common.api.LogReporter;
import com.m3839.sdk.common.util.SignUtils;

public final class LoginApi {

    /**
     * Holds the package name and SDK version, then passes the map to SdkManager.report before
     * returning it. Each call makes a new map, so callers may add entries, as requestUserGrant
     * does.
     */
    public static HashMap buildCommonParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("packageName", SdkConfig.getInstance().getContext().getPackageName());
        map.put("sdkVersion", "1.2.4.0");
        SdkManager.getInstance().report(map);

        return map;
    }

    /**
     * requestUrl is left empty here, unlike reportVerifyError, which gets the URL from its caller.
     */
    public static void reportAuthFailure(int errorCode, String errorMsg) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("requestUrl", "");
        params.put("errorCode", errorCode);
        params.put("errorMsg", errorMsg);
        params.put("action", "游戏盒app授权失败");
        params.put("bizType", "login");
        params.put("sdkVersion", "1.2.4.0");
        LogReporter.report(params, buildCommonParams(), null);
    }


    public static void reportVerifyError(String requestUrl, int errorCode, String errorMsg) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("requestUrl", requestUrl);
        params.put("errorCode", errorCode);
        params.put("errorMsg", errorMsg);
        params.put("action", "用户校验");
        params.put("bizType", "login");
        params.put("sdkVersion", "1.2.4.0");
        LogReporter.report(params, buildCommonParams(), null);
    }

    /**
     * A JSONException is only printed, so the request is still posted with whatever fields were
     * set before it. The reply reaches AccessTokenCallback.
     */
    public static void requestAccessToken(String userId, String type, String token, AccessTokenCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("c", "authgame");
            jsonObject.put("a", "getAccessToken");
            jsonObject.put("v", "1546");

            jsonObject.put("app_id", SdkConfig.getInstance().getAppId());
            jsonObject.put("uid", userId);
            jsonObject.put("type", type);
            jsonObject.put("user_token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new ApiRequester(SdkManager.getInstance().getUrlConfig().getSecondaryParams())
                .postJson("kuaibao/android/devsdk.php", jsonObject, callback);
    }

    public static HashMap buildGameInitParams() {
        String appId = SdkConfig.getInstance().getAppId();
        long time = System.currentTimeMillis();
        // The sign covers the app id, a fixed user part of "0", the path and the millisecond time
        // as text. The same time value goes into the map, so both come from one read.
        String sign = SignUtils.sign(appId, "0", "game/init", String.valueOf(time), "YOUR_SIGN_KEY");
        HashMap<String, Object> params = new HashMap<>();
        params.put("gameId", appId);
        params.put("time", time);
        params.put("sign", sign);
        return params;
    }

    public static void requestUserGrant(String userId, String type, String token, LoginRequestCallback callback) {
        String appId = SdkConfig.getInstance().getAppId();
        long time = System.currentTimeMillis();
        String sign = SignUtils.sign(appId, userId, "user/grant", String.valueOf(time), "YOUR_SIGN_KEY");
        HashMap<String, Object> params = new HashMap<>();
        params.put("gameId", appId);
        params.put("time", time);
        params.put("sign", sign);
        HashMap commonParams = buildCommonParams();
        // User id, type and token are joined with "|" and encrypted into KBU. They travel in the
        // common map, while the signed params use the user id only inside the sign.
        commonParams.put("KBU", StringCipher.encrypt(userId + "|" + type + "|" + token));
        ApiRequester request = new ApiRequester(SdkManager.getInstance().getUrlConfig().getTertiaryParams());
        request.getForm("user/grant", params, commonParams, new GrantCallback(
                callback, request, params));
    }

}
