/*
 * Caller-facing login result: a UnionFcmUser on success, otherwise a code and message.
 */
package com.m3839.sdk.single;

public interface SingleLoginCallback {

    void onSuccess(UnionFcmUser userInfo);

    void onError(int result, String msg);

}
