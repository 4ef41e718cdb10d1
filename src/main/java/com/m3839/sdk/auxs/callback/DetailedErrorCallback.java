package com.m3839.sdk.auxs.callback;

/**
 * Deprecated; like ErrorCallback but also passes the pid as a string.
 */
@Deprecated
public interface DetailedErrorCallback {
    /**
     * Called when an error occurs.
     *
     * @param code The error code.
     * @param msg  The error message describing the failure.
     * @param pid  Associated identifier.
     */
    void onDetailedError(int code, String msg, String pid);
}
