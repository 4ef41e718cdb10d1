package com.m3839.sdk.common.mvp;

/**
 * Result of a request handed on by a response handler: the parsed data, or an error.
 */
public interface ResponseCallback extends RequestCallback {
}
