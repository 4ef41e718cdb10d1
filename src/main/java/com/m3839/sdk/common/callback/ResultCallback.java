package com.m3839.sdk.common.callback;

/**
 * A non-zero or error errorCode means result may not be usable.
 */
public interface ResultCallback<T> {

    /**
     * 结果回调
     * 如果发生错误，请分析errorCode错误码定位
     *
     * @param result 结果
     * @param errorCode 错误码
     * @param errorMsg 错误码描述
     */
    void onResult(T result, int errorCode, String errorMsg);
}
