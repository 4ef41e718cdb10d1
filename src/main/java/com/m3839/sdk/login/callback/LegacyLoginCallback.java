/*
 * Deprecated login callback: the user on success, a code and message on error, or one combined
 * result.
 */
package com.m3839.sdk.login.callback;

import com.m3839.sdk.login.user.UserInfo;

@Deprecated
public interface LegacyLoginCallback {

    void onSuccess(UserInfo userInfo);

    void onError(int result, String msg);

    void onResult(boolean isSuccess, int result, UserInfo userInfo);
}
