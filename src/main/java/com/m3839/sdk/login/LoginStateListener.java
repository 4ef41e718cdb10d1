package com.m3839.sdk.login;

import com.m3839.sdk.common.bean.LoginResult;

/**
 * onClose also means the SDK was already initialized.
 */
public interface LoginStateListener {
     void onClose();

     void onError(LoginResult loginResult);

     void onGameStatus(GameStatus gameStatus);
}
