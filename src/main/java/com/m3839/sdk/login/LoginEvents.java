/*
 * View callbacks for login: success, a limit block or a limit notice with title and button text,
 * and failures with a code.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.mvp.BaseView;

/**
 * login to view
 */
public interface LoginEvents extends BaseView {
    void onLoginSuccess();

    void onLoginLimited(String message, String title, String buttonMessage);

    void onFailure(int code, String msg);

    void onLoginLimitNotice(String message, String title, String buttonMessage);
}
