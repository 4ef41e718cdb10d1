/*
 * StreamCallback that HttpManager.postForm wraps around a JsonCallback; it turns the response
 * stream into a String and reports success or failure to the listener through
 * MainThreadRunner.post. It matches GetCallback step for step, including the null-listener check
 * inside each posted Runnable, which lets a null listener be passed without errors.
 */
package com.m3839.sdk.common;

import com.m3839.sdk.common.http.callback.JsonCallback;
import com.m3839.sdk.common.http.callback.StreamCallback;
import com.m3839.sdk.common.http.body.ResponseBody;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.MainThreadRunner;
import com.m3839.sdk.common.util.StreamUtils;

import java.io.IOException;

public final class PostCallback implements StreamCallback {

    public final JsonCallback listener;

    public PostCallback(JsonCallback jsonCallback) {
        this.listener = jsonCallback;
    }

    @Override
    public final void onFailure(final int code, final String errorMessage) {
        // Logged at error level on the calling thread, before the listener is reached.
        LogUtils.error("HttpDefaultManager", "code = " + code + ", errorMessage = " + errorMessage);
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailure(code, errorMessage);
                }
            }
        });
    }

    @Override
    public final void onResponse(ResponseBody body) throws IOException {
        // Reading the whole stream here gives the listener the complete body as one String; an
        // IOException from the read propagates out of onResponse.
        final String response = StreamUtils.readString(body.getStream());
        LogUtils.info("HttpDefaultManager", "response = " + response);
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    try {
                        // A listener exception, such as a parsing failure, is logged and then
                        // reported to the listener as a failure.
                        listener.onSuccess(response);
                    } catch (Exception e) {
                        LogUtils.error("HttpDefaultManager", "e = " + e.getMessage());
                        // When onSuccess throws, the listener receives -4000 and the exception
                        // message, which may be null.
                        listener.onFailure(-4000, e.getMessage());
                    }
                }
            }
        });
    }
}
