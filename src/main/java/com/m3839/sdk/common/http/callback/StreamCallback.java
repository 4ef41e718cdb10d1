package com.m3839.sdk.common.http.callback;

import com.m3839.sdk.common.http.body.ResponseBody;

import java.io.IOException;

/**
 * StreamCallback接口 返回未加工的数据流，使用方自行处理
 */
public interface StreamCallback {

    /**
     * 获取到的stream
     *
     * @param body 响应体
     */
    void onResponse(ResponseBody body) throws IOException;

    /**
     * 失败回调
     *
     * @param errorCode 错误码
     * @param errMsg    错误描述
     */
    void onFailure(int errorCode, String errMsg);
}
