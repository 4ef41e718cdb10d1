/*
 * Singleton HTTP client built on HttpURLConnection that offers form GET, form POST and JSON POST.
 * Each request runs inside a task handed to TaskExecutor.execute. The form methods wrap the
 * JsonCallback in GetCallback or PostCallback and pass it to parseResponse, while postJson goes
 * through PostJsonTask and the static handleResponse, which posts ResponseTask or ErrorTask. Every
 * path opens its connection through openConnection, so timeouts, TLS setup, keep-alive and
 * disabled caching are shared, and every path calls disconnect in a finally block.
 */
package com.m3839.sdk.common;

import com.m3839.sdk.common.http.callback.JsonCallback;
import com.m3839.sdk.common.http.callback.StreamCallback;
import com.m3839.sdk.common.http.client.BaseHttpClient;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.MainThreadRunner;
import com.m3839.sdk.common.util.StreamUtils;
import com.m3839.sdk.common.util.TaskExecutor;
import com.m3839.sdk.common.util.UrlParams;

import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

public final class HttpManager extends BaseHttpClient {
    /**
     * Created eagerly when the class loads; SdkManager hands out this same instance as its HTTP
     * client.
     */
    public static final HttpManager INSTANCE = new HttpManager();

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    @Override
    public final void getForm(String url, Map<String, Object> params, Map<String, String> headers, JsonCallback listener) {
        doGet(url, params, headers, new GetCallback(listener));
    }

    @Override
    public final void postForm(String url, Map<String, Object> params, Map<String, String> headers, JsonCallback listener) {
        doPost(url, params, headers, new PostCallback(listener));
    }

    @Override
    public final void postJson(String url, JSONObject body, JsonCallback callback) {
        // PostJsonTask does not use PostCallback, so success reaches the callback through
        // ResponseTask rather than through a StreamCallback.
        TaskExecutor.execute(new PostJsonTask(this, url, body, callback));
    }

    /**
     * Returns a connection configured with the inherited connectTimeout and readTimeout; the
     * caller still sets the method, headers and body and triggers the request.
     */
    public final HttpURLConnection openConnection(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (url.toUpperCase().startsWith("HTTPS")) {
            // Handle HTTPS connection settings
            HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;
            SSLContext sslContext = null;
            try {
                sslContext = SSLContext.getInstance("SSL");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            try {
                // Default trust managers verify the server certificate chain
                sslContext.init(null, null, new SecureRandom());
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }
            SSLSocketFactory socketFactory = sslContext.getSocketFactory();
            // Setting the factory on the instance affects only this connection, not the
            // process-wide default factory.
            httpsConnection.setSSLSocketFactory(socketFactory);
        }
        // Copies the process-wide static follow-redirects setting onto this connection.
        connection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        connection.setRequestProperty("Connection", "Keep-Alive");
        // Caching is off so every call reaches the server.
        connection.setUseCaches(false);
        return connection;
    }

    /**
     * Runs a GET with params appended to the URL by UrlParams.buildUrl; the callback gets the
     * response through parseResponse, or a failure posted through MainThreadRunner.
     */
    public final void doGet(final String url, final Map<String, Object> params, final Map<String, String> headers, final StreamCallback callback) {
        TaskExecutor.execute(new Runnable() {
            private HttpURLConnection connection;
            @Override
            public final void run() {
                try {
                    String requestUrl = UrlParams.buildUrl(url, params);
                    LogUtils.info("HttpDefaultManager", "requestGet url:" + requestUrl);
                    connection = openConnection(requestUrl);
                    // Null or empty header maps add nothing, and a key already set by
                    // openConnection, such as Connection, is replaced by the caller's value.
                    if (headers != null && !headers.isEmpty()) {
                        for (String key : headers.keySet()) {
                            connection.setRequestProperty(key, headers.get(key));
                        }
                    }
                    connection.setRequestMethod("GET");
                    connection.connect();
                    parseResponse(connection, callback);
                } catch (Exception e) {
                    MainThreadRunner.post(new Runnable() {
                        @Override
                        public final void run() {
                            if (callback != null) {
                                // Every listed type except TimeoutException extends IOException,
                                // so the test amounts to IOException or TimeoutException. Those
                                // give -4001, with the exception message after a fixed
                                // network-check prompt; anything else gives -4000 with the bare
                                // message.
                                if ((e instanceof UnknownHostException)
                                        || (e instanceof ConnectException)
                                        || (e instanceof TimeoutException)
                                        || (e instanceof ProtocolException)
                                        || (e instanceof IOException)
                                        || (e instanceof EOFException)
                                        || (e instanceof SSLException)
                                        || (e instanceof SSLHandshakeException)) {
                                    LogUtils.info("HttpDefaultManager", "请检测网络:" + e.getMessage());
                                    // With GetCallback as the callback, its onFailure logs and
                                    // posts once more before the listener sees the failure.
                                    callback.onFailure(-4001, "请检测网络: " + e.getMessage());
                                } else {
                                    callback.onFailure(-4000, e.getMessage());
                                }
                            }
                        }
                    });
                } finally {
                    // Runs after success or failure; connection is still null if building the URL
                    // or opening the connection threw.
                    disconnect(connection);
                }
            }
        });
    }

    /**
     * Sends params as a form body built by UrlParams.buildQuery; the URL itself carries no query.
     */
    public final void doPost(final String url, final Map<String, Object> params, final Map<String, String> headers, final StreamCallback callback) {
        TaskExecutor.execute(new Runnable() {
            private HttpURLConnection connection;

            @Override
            public final void run() {
                try {
                    LogUtils.info("HttpDefaultManager", "requestPost url:" + url);
                    connection = openConnection(url);
                    if (headers != null && !headers.isEmpty()) {
                        Iterator<String> keys = headers.keySet().iterator();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            // Header values are logged in full together with their keys.
                            LogUtils.info("HttpDefaultManager", "param key:" + key + ",value:" + headers.get(key));
                            connection.setRequestProperty(key, headers.get(key));
                        }
                    }
                    connection.setRequestMethod("POST");
                    connection.setDoInput(true);
                    connection.setDoOutput(true);
                    String query = UrlParams.buildQuery(params);
                    DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                    // getBytes without a charset encodes the query in the platform default
                    // charset; the stream is closed before parseResponse reads the reply.
                    out.write(query.getBytes());
                    out.flush();
                    out.close();
                    parseResponse(connection, callback);
                } catch (Exception e) {
                    MainThreadRunner.post(new Runnable() {
                        @Override
                        public final void run() {
                            if (callback != null) {
                                if ((e instanceof UnknownHostException)
                                        || (e instanceof ConnectException)
                                        || (e instanceof TimeoutException)
                                        || (e instanceof ProtocolException)
                                        || (e instanceof IOException)
                                        || (e instanceof EOFException)
                                        || (e instanceof SSLException)
                                        || (e instanceof SSLHandshakeException)) {
                                    // Maps exceptions the same way as doGet, but the log line uses
                                    // a different prompt than the message sent to the callback.
                                    LogUtils.info("HttpDefaultManager", "网络连接异常:" + e.getMessage());
                                    callback.onFailure(-4001, "请检测网络: " + e.getMessage());
                                } else {
                                    callback.onFailure(-4000, e.getMessage());
                                }
                            }
                        }
                    });
                } finally {
                    disconnect(connection);
                }
            }
        });
    }

    /**
     * Reads the status code. For codes accepted by isSuccessCode it reads the whole body into a
     * String on the current thread and posts ResponseTask; any other code posts ErrorTask.
     */
    public static void handleResponse(HttpManager manager, HttpURLConnection connection, JsonCallback callback) throws IOException {
        // getResponseCode sends the request if it has not gone out yet and throws IOException on
        // network failure, which the caller's catch handles.
        int code = connection.getResponseCode();
        if (manager.isSuccessCode(code)) {
            InputStream stream = connection.getInputStream();
            String response = StreamUtils.readString(stream);
            MainThreadRunner.post(new ResponseTask(callback, response));
        } else {
            MainThreadRunner.post(new ErrorTask(callback, code, connection));
        }
    }
}
