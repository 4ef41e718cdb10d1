/*
 * Request type with one operation that starts game initialization and reports through
 * LoginInitializerCallback.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.mvp.Request;

/**
 * 登录入口相关回调
 */
public interface GameInitApi extends Request {
    void requestGameInit(LoginInitializerCallback result);
}
