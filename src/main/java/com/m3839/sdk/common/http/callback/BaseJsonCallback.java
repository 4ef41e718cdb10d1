/*
 * Adapts the JSON callback so subclasses receive only non-empty response text or a logged failure.
 * Empty data and any exception from handleSuccess both become failure code -1 through onFailure,
 * which logs the error and then calls handleFailure.
 */
package com.m3839.sdk.common.http.callback;

import android.text.TextUtils;

import com.m3839.sdk.common.util.LogUtils;

import org.json.JSONException;

/**
 * 默认的请求回调
 */
public abstract class BaseJsonCallback implements JsonCallback {
    private static final String TAG = "HttpRequest";

    @Override
    public void onFailure(int code, String error) {

        String msg = buildErrorMessage(code, error);
        LogUtils.error(TAG, msg);

        handleFailure(code, error);
    }

    @Override
    public void onSuccess(String data) {

        try {
            //服务端返回异常时，可能出现无返回数据情形
            if (TextUtils.isEmpty(data)) {
                onFailure(-1, "服务端异常");
                return;
            }

            LogUtils.debug(TAG, "响应数据：" + data);

            handleSuccess(data);
        } catch (Exception e) {
            onFailure(-1, e.getMessage());
        }
    }

    private String buildErrorMessage(final int code, final String message) {
        return "请求错误：code = " + code + ", message = " + message;
    }

    /**
     * 失败回调
     *
     * @param code  错误码
     * @param error 错误描述
     */
    public abstract void handleFailure(int code, String error);

    /**
     * 成功回调
     *
     * @param data 数据
     */
    public abstract void handleSuccess(String data) throws JSONException;
}
