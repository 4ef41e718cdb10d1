package com.m3839.sdk.login;

import com.m3839.sdk.common.mvp.ApiService;

public interface LoginApi2 extends ApiService {
    // request login
    void requestLogin(String nick, String userId, String cps, String uid, LoginModel.LoginRequestCallback callback);
}
