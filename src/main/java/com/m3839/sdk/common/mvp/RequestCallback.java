package com.m3839.sdk.common.mvp;

/**
 * Result of a repository request: the parsed response, or an error code and message.
 */
public interface RequestCallback {

    /**
     * data is untyped; each receiver casts it to what it expects.
     */
    void onSuccess(Object data);

    void onError(int code, String msg);
}
