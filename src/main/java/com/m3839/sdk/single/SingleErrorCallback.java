/*
 * Result callback for SingleSdk; it receives success code 100 as well as errors.
 */
package com.m3839.sdk.single;

public interface SingleErrorCallback {
    void onError(int result, String msg);
}
