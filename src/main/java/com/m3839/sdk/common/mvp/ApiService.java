package com.m3839.sdk.common.mvp;

/**
 * A Request that calls the server's API.
 */
public interface ApiService extends Request {
}
