/*
 * Runnable that HttpManager.handleResponse posts for a non-success status; it hands the status
 * code and the connection's status message to the JsonCallback.
 */
package com.m3839.sdk.common;

import java.io.IOException;
import java.net.HttpURLConnection;

import com.m3839.sdk.common.http.callback.JsonCallback;

public final class ErrorTask implements Runnable {
    public final JsonCallback callback;
    public final int code;
    public final HttpURLConnection connection;

    public ErrorTask(JsonCallback callback, int code, HttpURLConnection connection) {
        this.callback = callback;
        this.code = code;
        this.connection = connection;
    }

    @Override
    public final void run() {
        if (callback != null) {
            try {
                // The message is read when the task runs; if that read throws, the callback is not
                // called at all.
                callback.onFailure(code, connection.getResponseMessage());
            } catch (IOException ignored) {

            }
        }
    }
}
