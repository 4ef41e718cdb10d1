/*
 * Runnable that HttpManager.postJson hands to TaskExecutor to POST a JSONObject as the request
 * body. It opens the connection through HttpManager.openConnection, so timeouts and TLS setup
 * match the form requests. It writes body.toString() and lets HttpManager.handleResponse read the
 * status and post the result. Any exception becomes a callback failure posted through
 * MainThreadRunner, and manager.disconnect runs in every case, with null if opening failed.
 */
package com.m3839.sdk.common;

import com.m3839.sdk.common.http.callback.JsonCallback;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.MainThreadRunner;

import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

import org.json.JSONObject;

public final class PostJsonTask implements Runnable {

    public final String url;
    public final JSONObject body;
    public final JsonCallback callback;
    public final HttpManager manager;

    public PostJsonTask(HttpManager manager, String url, JSONObject body, JsonCallback callback) {
        this.manager = manager;
        this.url = url;
        this.body = body;
        this.callback = callback;
    }

    @Override
    public final void run() {
        HttpURLConnection connection = null;
        try {
            LogUtils.info("HttpDefaultManager", "requestPost url:" + url);
            // No request headers are added here, so only the properties openConnection sets go out
            // with the body.
            connection = manager.openConnection(url);
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            OutputStream outputStream = connection.getOutputStream();
            // A PrintWriter without a charset encodes the JSON text in the platform default
            // charset.
            PrintWriter writer = new PrintWriter(outputStream);
            writer.write(body.toString());
            writer.flush();
            // The flush above matters: without it the JSON could still sit in the PrintWriter's
            // buffer when handleResponse reads the response.
            HttpManager.handleResponse(manager, connection, callback);
            writer.close();
        } catch (Exception e) {
            MainThreadRunner.post(new Runnable() {
                @Override
                public final void run() {
                    if (callback != null) {
                        // Apart from TimeoutException, all these types are IOException subclasses,
                        // so any IOException maps to -4001; unlike doGet and doPost, the message
                        // here leaves out the exception text.
                        if ((e instanceof UnknownHostException)
                                || (e instanceof ConnectException)
                                || (e instanceof TimeoutException)
                                || (e instanceof ProtocolException)
                                || (e instanceof IOException)
                                || (e instanceof EOFException)
                                || (e instanceof SSLException)
                                || (e instanceof SSLHandshakeException)) {
                            LogUtils.info("HttpDefaultManager", "请检测网络:" + e.getMessage());
                            callback.onFailure(-4001, "请检测网络");
                        } else {
                            callback.onFailure(-4000, e.getMessage());
                        }
                    }
                }
            });
        } finally {
            manager.disconnect(connection);
        }
    }
}
