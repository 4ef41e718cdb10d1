/*
 * Callback with one method that receives an integer result and a message.
 */
package com.m3839.sdk.login.callback;

/**
 * error callback
 */
public interface ErrorCallback {
    void onError(int result, String msg);
}
