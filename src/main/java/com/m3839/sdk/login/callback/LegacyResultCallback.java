/*
 * Deprecated callback that reports the success flag, result code and user together.
 */
package com.m3839.sdk.login.callback;

import com.m3839.sdk.login.user.UserInfo;

/**
 * result callback
 */
@Deprecated
public interface LegacyResultCallback {
    void onResult(boolean isSuccess, int result, UserInfo userInfo);
}
