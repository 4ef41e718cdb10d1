package com.m3839.sdk.auxs.callback;

/**
 * Exactly one of onSuccess or onError is expected per operation.
 */
public interface StatusCallback {

    /**
     * success callback.
     */
    void onSuccess();

    /**
     * Called when an error occurs.
     *
     * @param code The error code.
     * @param msg  The error message describing the failure.
     */
    void onError(int code, String msg);

}
