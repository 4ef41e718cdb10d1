package com.m3839.sdk.common;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Delegates to the platform default verifier, so hostnames are still checked.
 */
public final class PlatformHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        // The default is fetched on each call, so a later setDefaultHostnameVerifier applies too.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
