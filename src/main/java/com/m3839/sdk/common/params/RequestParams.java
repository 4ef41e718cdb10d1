/*
 * Holds a base request address, an alternative address to switch to, and one extra pair.
 */
package com.m3839.sdk.common.params;

import android.util.Pair;

public class RequestParams {
    /**
     * 请求地址
     */
    public String url;
    /**
     * 新的请求地址
     */
    public String newUrl;
    /**
     * 额外的参数
     */
    public Pair<String, Object> extra;
}
