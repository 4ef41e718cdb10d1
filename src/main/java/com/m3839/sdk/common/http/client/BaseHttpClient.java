/*
 * Defines the form and JSON request operations that concrete HTTP clients implement, and shares
 * their response handling. parseResponse turns a connection into a stream callback. Status 200
 * hands over the body stream, any other status reports that status with the server's message, and
 * a body that cannot be opened or consumed becomes failure -4001.
 */
package com.m3839.sdk.common.http.client;

import com.m3839.sdk.common.http.body.ResponseBody;
import com.m3839.sdk.common.http.callback.JsonCallback;
import com.m3839.sdk.common.http.callback.StreamCallback;
import com.m3839.sdk.common.util.LogUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

import org.json.JSONObject;

/**
 * HttpClient基类
 */
public abstract class BaseHttpClient {
    public final String tag = getClass().getSimpleName();

    /**
     * Default connect and read timeouts, public so they can be changed per client.
     */
    public int connectTimeout = 7000;
    public int readTimeout = 7000;

    /**
     * 表单形式的POST请求
     *
     * @param url            请求地址
     * @param queryParams    表单参数
     * @param headers        请求头信息
     * @param jsonCallback   请求回调
     */
    public abstract void postForm(final String url, final Map<String, Object> queryParams, final Map<String, String> headers, final JsonCallback jsonCallback);

    public abstract void getForm(final String url, final Map<String, Object> queryParams, final Map<String, String> headers, final JsonCallback jsonCallback);

    public abstract void postJson(final String url, final JSONObject jsonObj, final JsonCallback responseCallback);

    /**
     * Sends the JSON request and gets the JSON answer, as postJson does.
     */
    public void getJson(String url, JSONObject params, JsonCallback callback) {
        postJson(url, params, callback);
    }


    public void disconnect(final HttpURLConnection conn) {
        if (conn != null) {
            conn.disconnect();
        }
    }

    /**
     * Only 200 counts as success, so a 201 or 204 takes the failure branch with that status code.
     */
    public boolean isSuccessCode(int code) {
        return code == HttpURLConnection.HTTP_OK;
    }

    /**
     * 解析响应，成功时回调数据流，否则回调失败
     */
    public void parseResponse(final HttpURLConnection conn, StreamCallback streamCallback) throws IOException {
        // An IOException here is not caught and reaches the caller, and no callback is called.
        int httpStatus = conn.getResponseCode();
        LogUtils.debug(tag, "parseBaseResponse httpStatus = " + httpStatus);

        if (isSuccessCode(httpStatus)) {
            if (streamCallback != null) {
                try {
                    ResponseBody body = new ResponseBody(conn.getInputStream(), conn.getContentLength());
                    // Exceptions thrown by onResponse while it reads the stream also land in this
                    // catch.
                    streamCallback.onResponse(body);
                } catch (Exception e) {
                    LogUtils.debug(tag, "parseBaseResponse e = " + e.getMessage());
                    // A body that cannot be read fails as a network error, as the request's own I/O
                    // failures do.
                    streamCallback.onFailure(-4001, "请检测网络: " + e.getMessage());
                }
            }
        } else {
            if (streamCallback != null) {
                try {
                    streamCallback.onFailure(httpStatus, conn.getResponseMessage());
                } catch (IOException e) {
                    LogUtils.error(tag, "parseBaseResponse e = " + e.getMessage());
                }
            }
        }
    }
}
