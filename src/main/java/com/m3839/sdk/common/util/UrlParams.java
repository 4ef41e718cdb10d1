/*
 * Turns a parameter map into a UTF-8 form-encoded query and appends it to an address.
 */
package com.m3839.sdk.common.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Builds form-encoded queries and GET addresses.
 */
public final class UrlParams {

    public static String buildQuery(Map<String, Object> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        // A null map gives an empty query, and buildUrl then returns the address unchanged.
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                // Keys and values are encoded with spaces as '+'; a null value is sent as the text
                // null, and the order follows the map's iteration.
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
        }
        return sb.toString();
    }

    public static String buildUrl(String url, Map<String, Object> params) throws UnsupportedEncodingException {
        String query = buildQuery(params);
        if (query.isEmpty()) return url;
        // Joins with & when the address already has a query: "/list?p=1" with {k="v w"} gives
        // "/list?p=1&k=v+w".
        return url + (url.contains("?") ? "&" : "?") + query;
    }
}
