package com.m3839.sdk.login;

import com.m3839.sdk.common.mvp.ApiService;
import com.m3839.sdk.common.mvp.Callback;

public interface LoginApi2 extends ApiService {
    // request login
    void requestLogin(String nick, String userId, String cps, String uid, Callback callback);
}
