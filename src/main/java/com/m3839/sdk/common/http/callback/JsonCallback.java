package com.m3839.sdk.common.http.callback;

import org.json.JSONException;

/**
 * Receives the response body text on success, or an error code and message on failure.
 */
public interface JsonCallback {

    /**
     * 成功回调
     *
     * @param data 结果数据
     */
    void onSuccess(String data) throws JSONException;

    /**
     * 失败回调
     *
     * @param code  错误码
     * @param error 错误描述
     */
    void onFailure(int code, String error);
}
