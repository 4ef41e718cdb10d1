package com.m3839.sdk.login;

import com.m3839.sdk.common.mvp.BaseView;

/**
 * login to view
 */
public interface LoginEvents extends BaseView {
    /**
     * Sink for login lifecycle events.
     */
    void onInit();

    void onSuccess(String uid, String sign, String timeStamp);

    void onFailure(int code, String msg);

    void onNotice(String gameIcon, String gameName, String message);
}
