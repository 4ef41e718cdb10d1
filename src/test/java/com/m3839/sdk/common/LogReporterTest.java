/*
 * Checks that LogReporter throttles repeated actions and builds its log request from stored SDK
 * state. The server records each request URI, and the SDK is pointed at it through the server
 * system property. An app id and an account are saved first so the report can include them. Three
 * reports covering two distinct actions must produce exactly two requests.
 */
package com.m3839.sdk.common;

import static com.m3839.sdk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.m3839.sdk.common.api.LogReporter;
import com.m3839.sdk.common.util.UserUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LogReporterTest {
    private final List<String> requests = new ArrayList<>();
    private HttpServer server;

    @After
    public void stop() {
        server.stop(0);
        // Cleared so that tests run later in the same JVM do not inherit this server address.
        System.clearProperty(DefaultUrls.SERVER_PROPERTY);
    }

    private static Map<String, Object> action(String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", name);
        return params;
    }

    @Test
    public void reportsOncePerActionInThreeSeconds() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            synchronized (requests) {
                requests.add(exchange.getRequestURI().toString());
            }
            // A length of -1 sends the 200 with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.setProperty(DefaultUrls.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        SdkConfig.getInstance().setAppId("1001");
        UserUtils.saveAccount("77", "1", "t");

        LogReporter.report(action("login"), null, null);
        // A second login report within the throttle window is dropped, while pay is a different
        // action and goes through.
        LogReporter.report(action("login"), null, null);
        LogReporter.report(action("pay"), null, null);
        waitFor(() -> requests.size() == 2);
        // The extra wait gives a late duplicate time to arrive before the count is checked.
        Thread.sleep(200);

        assertEquals(2, requests.size());
        // The two requests may arrive in either order, so the login one is picked by its content.
        String login = requests.get(0).contains("action=login") ? requests.get(0) : requests.get(1);
        assertTrue(login, login.startsWith("/sdkLog/?"));
        for (String part : new String[]{"gameId=1001", "userId=77", "osVersion=", "device="}) {
            assertTrue(login, login.contains(part));
        }
    }
}
