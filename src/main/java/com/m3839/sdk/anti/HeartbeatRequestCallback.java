package com.m3839.sdk.anti;

import com.m3839.sdk.common.http.callback.RequestCallback;

/**
 * Receives the heartbeat's answer together with the parameters that were sent.
 */
public interface HeartbeatRequestCallback extends RequestCallback {
}
