package com.m3839.sdk.login;

import com.m3839.sdk.common.mvp.DataCallback;
import com.m3839.sdk.common.mvp.ResponseCallback;

/**
 * The game init's result, handed to InitResponseHandler as its ResponseCallback; an error there
 * is this callback's failure.
 */
public interface LoginInitializerCallback extends DataCallback, ResponseCallback {
    @Override
    default void onError(int code, String msg) {
        // A response error is routed to onFailure, so implementers handle both failure paths in
        // one method.
        onFailure(code, msg);
    }
}
