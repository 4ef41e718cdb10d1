/*
 * Builds and sends two kinds of anti-addiction traffic. reportRequestError packs the failed URL,
 * code and message with fixed tags into one map and app details into another, then hands both to
 * LogReporter. sendHeartbeat posts uid, token, duration, ptid and gid as form fields to
 * hykb/heartbeat on the primary URL config, along with the parameters from AntiParamsBuilder. The
 * result reaches the caller through HeartbeatCallback.
 */
package com.m3839.sdk.anti;

import com.m3839.sdk.common.SdkConfig;
import com.m3839.sdk.common.SdkManager;
import com.m3839.sdk.common.StringCipher;
import com.m3839.sdk.common.api.LogReporter;
import com.m3839.sdk.common.http.request.ApiRequester;
import com.m3839.sdk.common.util.UserUtils;

import java.util.HashMap;

/**
 * 防沉迷数据上报与请求工具类
 *
 * <p>主要功能：</p>
 * 1. 上报防沉迷请求错误日志
 * 2. 发送防沉迷心跳请求
 *
 * <p>负责统一封装防沉迷相关网络请求参数，通过 {@link LogReporter}
 * 进行异常日志上报，并通过 {@link ApiRequester} 执行接口调用。</p>
 */
public final class AntiReporter {

    /**
     * 上报请求异常日志
     *
     * @param requestUrl 请求地址
     * @param errorCode  错误码
     * @param errorMsg   错误信息
     */
    public static void reportRequestError(
            String requestUrl,
            int errorCode,
            String errorMsg
    ) {

        HashMap<String, Object> childMap = new HashMap<>();
        childMap.put("requestUrl", requestUrl);
        childMap.put("errorCode", errorCode);
        childMap.put("errorMsg", errorMsg);

        childMap.put("action", "防沉迷接口请求");
        childMap.put("bizType", "anti");
        childMap.put("sdkVersion", "1.1.2.0");
        // Sends the same fcm switch that onError branches on.
        childMap.put("fcm_switch",
                SdkConfig.getInstance().getFcmSwitch());

        HashMap<String, String> infoMap = new HashMap<>();
        infoMap.put("packageName",
                SdkConfig.getInstance().getContext().getPackageName());
        infoMap.put("sdkVersion", "1.1.2.0");
        // The stored value goes through StringCipher.decrypt before it is put in the info map.
        infoMap.put("KBU", StringCipher.decrypt(UserUtils.getKbu()));

        LogReporter.report(childMap, infoMap, null);
    }

    /**
     * 发送防沉迷心跳请求
     *
     * @param appId    游戏ID
     * @param token    用户 token
     * @param ptid     ptid
     * @param duration 时长
     * @param listener 心跳回调
     */
    public static void sendHeartbeat(
            String appId,
            String token,
            int ptid,
            long duration,
            HeartbeatRequestCallback listener
    ) {
        HashMap<String, Object> paramMap = new HashMap<>();
        // Appending "" turns each value into a String, so a null token is sent as the text "null"
        // rather than left out; ptid stays an Integer.
        paramMap.put("uid", UserUtils.getUid() + "");
        paramMap.put("token", token + "");
        paramMap.put("duration", duration + "");
        paramMap.put("ptid", ptid);

        AntiParamsBuilder builder = new AntiParamsBuilder();
        ApiRequester requester =
                new ApiRequester(SdkManager.getInstance().getUrlConfig().getPrimaryParams());

        // gid is put in before the call, so HeartbeatCallback holds the full map that was sent.
        paramMap.put("gid", appId + "");
        requester.postForm(
                "hykb/heartbeat",
                paramMap,
                builder.buildParams(),
                new HeartbeatCallback(listener, paramMap)
        );
    }
}
