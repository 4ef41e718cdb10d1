/*
 * Declares the login request: user id, nick, type and token, with the answer reported through a
 * Callback.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.mvp.ApiService;
import com.m3839.sdk.common.mvp.Callback;

public interface UserGrantApi extends ApiService {
    // request login
    void requestLogin(String userId, String nick, String type, String token, Callback callback);
}
