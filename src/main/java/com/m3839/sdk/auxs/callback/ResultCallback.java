package com.m3839.sdk.auxs.callback;

/**
 * Deprecated; reports the result code and message, 10000 on success.
 */
@Deprecated
public interface ResultCallback {
    /**
     * Called with the result of the request.
     *
     * @param code The error code.
     * @param msg  The error message describing the failure.
     */
    void onResult(int code, String msg);
}
