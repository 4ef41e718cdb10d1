package com.m3839.sdk.login;

import com.m3839.sdk.common.result.CommonResult;

/**
 * onClose also means the SDK was already initialized.
 */
public interface LoginStateListener {
     void onClose();

     void onError(CommonResult loginResult);

     void onGameStatus(GameStatus gameStatus);
}
