/*
 * Runs HttpManager and ApiRequester against an in-process HttpServer on the loopback interface.
 * The handler echoes the method, query, body and X-Test header, and records each path in seen.
 * results collects what the callbacks receive; each callback also asserts that it runs on the main
 * looper. Tests issue one request at a time and waitFor results to grow, so entries appear in call
 * order.
 */
package com.m3839.sdk.common;

import static com.m3839.sdk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.m3839.sdk.common.http.callback.JsonCallback;
import com.m3839.sdk.common.http.request.ApiRequester;
import com.m3839.sdk.common.params.RequestParams;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {
    private HttpServer server;
    private String base;
    private final List<String> seen = new ArrayList<>();
    private final List<String> results = new ArrayList<>();

    /** Echoes method, query and body; the path "fail" answers 503, "cut" ends its 200 body early. */
    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The body is read even for GET, so a GET echo shows an empty string in the body slot.
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String answer = exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery() + " " + body
                    + " " + exchange.getRequestHeaders().getFirst("X-Test");
            // Handler code runs off the test thread, so writes to seen are locked.
            synchronized (seen) {
                seen.add(exchange.getRequestURI().getPath());
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            if (exchange.getRequestURI().getPath().endsWith("cut")) {
                // Length 0 announces a chunked body of unknown size. Throwing after the partial
                // write leaves that body unfinished, so the client never receives a complete 200
                // response.
                exchange.sendResponseHeaders(200, 0);
                exchange.getResponseBody().write(bytes);
                exchange.getResponseBody().flush();
                throw new IOException("connection cut");
            }
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().endsWith("fail") ? 503 : 200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Each callback adds exactly one entry, either "ok <data>" or "fail <code>", after checking it
     * runs on the main looper.
     */
    private JsonCallback recorder() {
        return new JsonCallback() {
            @Override
            public void onSuccess(String data) {
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                results.add("ok " + data);
            }

            @Override
            public void onFailure(int code, String error) {
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                results.add("fail " + code);
            }
        };
    }

    @Test
    public void formsAndJsonReachTheCallbackOnTheMainThread() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", "42");
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Test", "h");
        HttpManager.getInstance().getForm(base + "get", params, headers, recorder());
        waitFor(() -> results.size() == 1);
        HttpManager.getInstance().postForm(base + "post", params, headers, recorder());
        waitFor(() -> results.size() == 2);
        HttpManager.getInstance().postJson(base + "json", new JSONObject().put("a", 1), recorder());
        waitFor(() -> results.size() == 3);
        // A GET form puts the params in the query and sends an empty body, hence the two spaces
        // before "h". A POST form moves the params into the body and leaves the query null.
        assertEquals("ok GET gameId=42  h", results.get(0));
        assertEquals("ok POST null gameId=42 h", results.get(1));
        // The JSON post is given no header map, so the echoed header is null.
        assertEquals("ok POST null {\"a\":1} null", results.get(2));
    }

    @Test
    public void statusAndRefusedConnectionReachOnFailure() throws Exception {
        HttpManager.getInstance().getForm(base + "fail", null, null, recorder());
        waitFor(() -> results.size() == 1);
        HttpManager.getInstance().postJson(base + "fail", new JSONObject(), recorder());
        waitFor(() -> results.size() == 2);
        HttpManager.getInstance().getForm(base + "cut", null, null, recorder());
        waitFor(() -> results.size() == 3);
        server.stop(0);
        HttpManager.getInstance().postForm(base + "x", new HashMap<>(), null, recorder());
        waitFor(() -> results.size() == 4);
        // A 503 status reaches onFailure with that code. A truncated body and a refused connection
        // both map to -4001.
        assertEquals("[fail 503, fail 503, fail -4001, fail -4001]", results.toString());
    }

    @Test
    public void apiRequesterSwitchesOnceToNewUrl() {
        // The first url points at port 1, where no server is expected. The request there fails,
        // and the requester retries on newUrl.
        RequestParams params = new RequestParams();
        params.url = "http://127.0.0.1:1/";
        params.newUrl = base;
        ApiRequester requester = new ApiRequester(params);
        requester.getForm("path", new HashMap<>(), null, recorder());
        waitFor(() -> results.size() == 1);
        assertTrue(results.get(0).startsWith("ok GET"));
        // After the switch, the requester keeps newUrl as its base for later calls.
        assertEquals(base, requester.getUrl());

        requester.postForm("fail", new HashMap<>(), null, recorder());
        waitFor(() -> results.size() == 2);
        assertEquals("fail 503", results.get(1));
        // Only two paths reached this server. The first attempt went to port 1, and the 503 on
        // newUrl was not retried.
        assertEquals("[/path, /fail]", seen.toString());
    }
}
