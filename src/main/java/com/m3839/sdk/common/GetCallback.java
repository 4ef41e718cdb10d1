/*
 * Adapts the raw StreamCallback used by HttpManager.doGet to a JsonCallback. The response body is
 * read fully into a String on the thread that calls onResponse, and both success and failure are
 * then handed to the listener through MainThreadRunner.post. The listener may be null, in which
 * case results are only logged.
 */
package com.m3839.sdk.common;

import com.m3839.sdk.common.http.callback.JsonCallback;
import com.m3839.sdk.common.http.callback.StreamCallback;
import com.m3839.sdk.common.http.body.ResponseBody;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.MainThreadRunner;
import com.m3839.sdk.common.util.StreamUtils;

import java.io.IOException;

public final class GetCallback implements StreamCallback {
    public final JsonCallback listener;

    public GetCallback(JsonCallback jsonCallback) {
        this.listener = jsonCallback;
    }

    @Override
    public final void onFailure(final int code, final String errorMessage) {
        LogUtils.error("HttpDefaultManager", "code = " + code + ", errorMessage = " + errorMessage);
        MainThreadRunner.post(new Runnable() {
            public final void run() {
                if (listener != null) {
                    listener.onFailure(code, errorMessage);
                }
            }
        });
    }

    @Override
    public final void onResponse(ResponseBody body) throws IOException {
        // The body is read before posting, so a read error surfaces as an IOException to the
        // caller of onResponse rather than reaching the listener.
        final String response = StreamUtils.readString(body.getStream());
        LogUtils.info("HttpDefaultManager", "response = " + response);
        MainThreadRunner.post(new Runnable() {
            public final void run() {
                if (listener != null) {
                    try {
                        // Exceptions from the listener cannot crash the main thread: they are
                        // logged and reported to the listener as a failure.
                        listener.onSuccess(response);
                    } catch (Exception ex) {
                        LogUtils.error("HttpDefaultManager", "e = " + ex.getMessage());
                        // -4000 is the same code HttpManager uses for failures that are not
                        // network errors.
                        listener.onFailure(-4000, ex.getMessage());
                    }
                }
            }
        });
    }
}
