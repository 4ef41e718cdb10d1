/*
 * Exposes the base address a requester currently sends requests to.
 */
package com.m3839.sdk.common.http.request;

/**
 * URL提供者接口
 */
public interface UrlProvider {
    String getUrl();
}
