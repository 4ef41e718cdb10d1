package com.m3839.sdk.anti;

import com.m3839.sdk.common.http.callback.JsonCallback;
import com.m3839.sdk.common.http.callback.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 心跳接口回调
 *
 * <p>网络层回调，仅负责转交业务层调度。</p>
 */
public final class HeartbeatCallback implements JsonCallback {

    public final RequestCallback callback;
    public final Map params;

    /**
     * Keeps the same map that was sent, so the callback gets the request parameters together with
     * the result.
     */
    public HeartbeatCallback(HeartbeatRequestCallback callback, HashMap params) {
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void onSuccess(String data) {
        // With a null callback the result is dropped without notice.
        if (null != callback)
            callback.onSuccess("hykb/heartbeat", params, data);
    }

    @Override
    public void onFailure(int statusCode, String message) {
        if (null != callback)
            callback.onError("hykb/heartbeat", params, statusCode, message);
    }
}
