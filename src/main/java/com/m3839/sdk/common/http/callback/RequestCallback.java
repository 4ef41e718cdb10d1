package com.m3839.sdk.common.http.callback;

import java.util.Map;

/**
 * 请求结果回调接口
 */
public interface RequestCallback {

    /**
     * 请求成功回调
     *
     * @param url     请求地址
     * @param content 请求结果
     */
    void onSuccess(String url, Map<String, Object> header, String content);

    /**
     * 请求失败回调
     *
     * @param url       请求地址
     * @param errorCode 错误码
     * @param errorMsg  错误描述
     */
    void onError(String url, Map<String, Object> header, int errorCode, String errorMsg);
}
