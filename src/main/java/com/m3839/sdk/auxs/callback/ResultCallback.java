package com.m3839.sdk.auxs.callback;

/**
 * Deprecated; reports only failure, so success must be signalled elsewhere.
 */
@Deprecated
public interface ResultCallback {
    /**
     * Called when an request failure occurs.
     *
     * @param code The error code.
     * @param msg  The error message describing the failure.
     */
    void onFailure(int code, String msg);
}
