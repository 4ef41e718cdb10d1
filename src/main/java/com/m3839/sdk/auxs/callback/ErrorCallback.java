package com.m3839.sdk.auxs.callback;

/**
 * Deprecated; StatusCallback reports errors with the same code and message pair.
 */
@Deprecated
public interface ErrorCallback {
    /**
     * Called when an error occurs.
     *
     * @param code The error code.
     * @param msg  The error message describing the failure.
     */
    void onError(int code, String msg);
}
