package com.m3839.sdk.common;

import com.m3839.sdk.common.http.callback.JsonCallback;

/**
 * Main-thread delivery of a successful response string.
 */
public final class ResponseTask implements Runnable {
    public final JsonCallback callback;
    public final String response;

    public ResponseTask(JsonCallback callback, String response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public final void run() {
        if (callback != null) {
            try {
                // An exception thrown by the callback is reported to it as a failure.
                callback.onSuccess(response);
            } catch (Exception e) {
                callback.onFailure(-4000, e.getMessage());
            }
        }
    }
}
