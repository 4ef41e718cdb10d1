package com.m3839.sdk.common.mvp;

/**
 * Result of a model request; also handed in where a DataCallback is expected, whose failure is
 * this callback's error.
 */
public interface Callback extends RequestCallback, DataCallback {
    @Override
    default void onFailure(int code, String msg) {
        // DataCallback failures arrive at onError with the same code and message.
        onError(code, msg);
    }
}
