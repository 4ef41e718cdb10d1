/*
 * Sends log events as GET form requests to the sdkLog/ path under the quaternary base URL. A
 * repeat of the same action within three seconds is dropped, and game, user and device fields are
 * added to each event.
 */
package com.m3839.sdk.common.api;

import com.m3839.sdk.common.SdkConfig;
import com.m3839.sdk.common.SdkManager;
import com.m3839.sdk.common.http.callback.JsonCallback;
import com.m3839.sdk.common.util.CommonUtils;
import com.m3839.sdk.common.util.UserUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LogReporter {
    /**
     * Read once when the class loads, so the URL config must be ready before this class is first
     * used.
     */
    private static final String logUrl = SdkManager.getInstance().getUrlConfig().getQuaternaryParams().url + "sdkLog/";
    private static final Map<String, Long> lastReportTimes = new ConcurrentHashMap<>();

    public static void report(Map<String, Object> params, Map<String, String> headers, JsonCallback callback) {

        String action = (String) params.get("action");
        Long lastTime = lastReportTimes.get(action);
        long last = lastTime != null ? lastTime : 0;
        long now = System.currentTimeMillis();

        // 同一action距上一次上报超过三秒才上报日志
        if (now - 3 * 1000 <= last) {
            return;
        }

        // Stamped before sending, so a failed request still blocks that action for three seconds.
        lastReportTimes.put(action, now);

        // These keys are written into the caller's own map and replace any values of the same
        // name.
        params.put("gameId", "" + SdkConfig.getInstance().getAppId());
        params.put("userId", "" + UserUtils.getUserId());
        params.put("osVersion", CommonUtils.getOsVersion());
        params.put("device", CommonUtils.getDeviceModel());

        SdkManager.getInstance().getHttpManager()
                .getForm(logUrl, params, headers, callback);
    }
}
