/*
 * Sends form and JSON requests through the shared HttpManager client, joining each path to a base
 * URL that starts as the params' url. On a failure, each method switches the base to params.newUrl
 * when that is set and different, then reissues the same request once. The base stays switched for
 * every later request of this requester. Successes and final failures go to the caller's callback
 * when it is not null.
 */
package com.m3839.sdk.common.http.request;

import android.text.TextUtils;

import com.m3839.sdk.common.HttpManager;
import com.m3839.sdk.common.http.callback.JsonCallback;
import com.m3839.sdk.common.http.client.BaseHttpClient;
import com.m3839.sdk.common.params.RequestParams;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * API请求器
 */
public class ApiRequester implements UrlProvider {
    private RequestParams params;
    private BaseHttpClient httpClient;
    /**
     * Mutable and shared by all requests of this instance, and updateBaseUrl can replace it.
     */
    private String baseUrl;

    /**
     * Keeps the params object itself, so a newUrl set on it later is still seen by updateBaseUrl.
     */
    public ApiRequester(final RequestParams requestParams) {
        this.params = requestParams;
        baseUrl = requestParams.url;
        // 获取HTTP客户端实例
        httpClient = HttpManager.getInstance();
    }

    private String buildUrl(final String path) {
        // Plain concatenation adds no separator: base "B/" with path "p" gives "B/p", so the base
        // must end with a slash.
        return baseUrl + path;
    }

    /**
     * Returns true only when a switch happened, which tells callers to retry. Example: with url A
     * and newUrl B, the first failure switches to B and retries. A second failure finds B equal to
     * B and returns false, so the error reaches the caller.
     */
    private boolean updateBaseUrl() {
        if (TextUtils.isEmpty(params.newUrl)) {
            return false;
        }

        // 处理相同请求地址
        if (baseUrl.equals(params.newUrl)) {
            return false;
        }

        baseUrl = params.newUrl;
        return true;
    }

    @Override
    public String getUrl() {
        // Reports the current base, which after a failure may already be newUrl.
        return baseUrl;
    }

    /**
     * POST表单请求
     *
     * @param path        接口路径
     * @param urlParams   参数Map
     * @param headers     请求头部
     * @param jsonCallback 回调接口
     */
    public void postForm(final String path, final Map<String, Object> urlParams, final Map<String, String> headers, final JsonCallback jsonCallback) {
        // 构造完整URL
        String url = buildUrl(path);
        // 发起POST请求
        httpClient.postForm(url, urlParams, headers, new JsonCallback() {
            @Override
            public void onFailure(int code, String error) {
                // 尝试更新URL后重试
                if (updateBaseUrl()) {
                    postForm(path, urlParams, headers, jsonCallback);
                } else if (jsonCallback != null) {
                    jsonCallback.onFailure(code, error);
                }
            }

            @Override
            public void onSuccess(String data) throws JSONException {
                if (jsonCallback != null) {
                    jsonCallback.onSuccess(data);
                }
            }
        });
    }

    /**
     * GET表单请求
     */
    public void getForm(final String path, final Map<String, Object> urlParams, final Map<String, String> headers, final JsonCallback jsonCallback) {
        // 构造完整URL
        String url = buildUrl(path);
        // 发起GET请求
        httpClient.getForm(url, urlParams, headers, new JsonCallback() {
            @Override
            public void onFailure(int code, String error) {
                if (updateBaseUrl()) {
                    getForm(path, urlParams, headers, jsonCallback);
                } else if (jsonCallback != null) {
                    jsonCallback.onFailure(code, error);
                }
            }

            @Override
            public void onSuccess(String data) throws JSONException {
                if (jsonCallback != null) {
                    jsonCallback.onSuccess(data);
                }
            }
        });
    }

    /**
     * JSON格式POST请求
     *
     * @param path         接口路径
     * @param jsonBody    JSON请求体
     * @param jsonCallback 回调接口
     */
    public void postJson(final String path, final JSONObject jsonBody, final JsonCallback jsonCallback) {
        // 构造完整URL
        String url = buildUrl(path);
        // 发起JSON POST请求
        httpClient.postJson(url, jsonBody, new JsonCallback() {
            @Override
            public void onFailure(int code, String error) {
                if (updateBaseUrl()) {
                    postJson(path, jsonBody, jsonCallback);
                } else if (jsonCallback != null) {
                    jsonCallback.onFailure(code, error);
                }
            }

            @Override
            public void onSuccess(String data) throws JSONException {
                if (jsonCallback != null) {
                    jsonCallback.onSuccess(data);
                }
            }
        });
    }

}
