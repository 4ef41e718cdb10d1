/*
 * Login outcome callback: a UserInfo on success, otherwise a code and message.
 */
package com.m3839.sdk.login.callback;

import com.m3839.sdk.login.user.UserInfo;

/**
 * login result
 */
public interface LoginResultCallback {

    void onSuccess(UserInfo userInfo);

    void onError(int result, String msg);
}
