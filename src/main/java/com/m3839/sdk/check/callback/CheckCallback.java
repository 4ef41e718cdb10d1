/*
 * Receives a check's outcome: onComplete on success, otherwise onError with a code and message.
 */
package com.m3839.sdk.check.callback;

public interface CheckCallback {
    void onComplete();

    void onError(int code, String errorMsg);
}
