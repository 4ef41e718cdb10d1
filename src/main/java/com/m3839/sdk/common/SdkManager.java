/*
 * Singleton that, on first use, picks the endpoint provider (DefaultUrls) and the HTTP client
 * (HttpManager.INSTANCE) and hands them out through getters. report stamps the SDK version into
 * the given map and ignores null.
 */
package com.m3839.sdk.common;

import com.m3839.sdk.common.params.ParamsProvider;
import com.m3839.sdk.common.http.client.BaseHttpClient;

import java.util.Map;

public class SdkManager {
    private ParamsProvider urlConfig;
    private BaseHttpClient httpManager;
    public static final class Holder {
        public static final SdkManager INSTANCE = new SdkManager();
    }
    public static SdkManager getInstance() {
        return Holder.INSTANCE;
    }

    private SdkManager() {
        // Both getters rely on these calls, so neither returns null after construction.
        initUrlConfig();
        initHttpManager();
    }

    public ParamsProvider getUrlConfig() {
        return urlConfig;
    }

    public BaseHttpClient getHttpManager() {
        return httpManager;
    }

    public void report(Map<String, String> params) {
        if (params == null) {
            return;
        }
        SdkManager.getInstance().getUrlConfig();
        addSdkVersion(params);
    }

    public void initHttpManager() {
        httpManager = HttpManager.INSTANCE;
    }

    public void initUrlConfig() {
        urlConfig = new DefaultUrls();
    }

    public void addSdkVersion(Map<String, String> params) {
        if (params == null) {
            return;
        }
        // put replaces any value the caller already stored under operateSdkVersion.
        params.put("operateSdkVersion", "1.3.8.0");
    }
}
