package com.m3839.sdk.common.mvp;

/**
 * Result of a model request: the parsed data, or an error code and message.
 */
public interface DataCallback {

    /**
     * data is untyped; each receiver casts it to what it expects.
     */
    void onSuccess(Object data);

    void onFailure(int code, String msg);
}
