package com.m3839.sdk.common;

import android.util.Pair;

import com.m3839.sdk.common.params.ParamsProvider;
import com.m3839.sdk.common.params.RequestParams;

/**
 * Fixed endpoint sets; some entries carry an alternate newUrl, and only the primary one carries an
 * extra key pair. When the system property {@value #SERVER_PROPERTY} is set (for example
 * http://127.0.0.1:8080/), its value stands in for the scheme and host of every address.
 */
public final class DefaultUrls extends ParamsProvider {
    public static final String SERVER_PROPERTY = "m3839.sdk.server";

    private static String local(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        int pathStart = url.indexOf('/', url.indexOf("//") + 2);
        return (server.endsWith("/") ? server : server + "/") + url.substring(pathStart + 1);
    }

    @Override
    public final RequestParams getPrimaryParams() {
        RequestParams p = new RequestParams();
        p.url = local("https://guard.vendor-one.example/");
        // The extra pair is sent alongside primary requests as ptid=1020.
        p.extra = new Pair<>("ptid", "1020");
        return p;
    }

    @Override
    public final RequestParams getSecondaryParams() {
        RequestParams p = new RequestParams();
        p.url = local("https://www.vendor-two.example/");
        return p;
    }

    @Override
    public final RequestParams getTertiaryParams() {
        RequestParams p = new RequestParams();
        p.url = local("https://api.vendor-app.example/");
        p.newUrl = local("https://app.vendor-two.example/");
        return p;
    }

    @Override
    public final RequestParams getQuaternaryParams() {
        RequestParams p = new RequestParams();
        p.url = local("https://sdk.vendor-app.example/");
        p.newUrl = local("https://sdk.vendor-net.example/");
        return p;
    }

}
