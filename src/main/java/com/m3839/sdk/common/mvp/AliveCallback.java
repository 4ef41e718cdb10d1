package com.m3839.sdk.common.mvp;

/**
 * Answer of an alive check: the alive flag, or an error code and message.
 */
public interface AliveCallback {

    /**
     * The flag arrives as a plain Object; the receiver casts it.
     */
    void onSuccess(Object alive);

    void onError(int code, String msg);
}
