package com.m3839.sdk.login;

import com.m3839.sdk.common.mvp.BaseView;

/**
 * Callbacks from the init presenter to its view.
 */
public interface LoginView extends BaseView {
    // on game status response
    void onGameStatus(GameStatus status);

    // show notice
    void showNotice(GameStatus status);

    // show error dialog
    void onError(int code, String msg);
}
