package com.m3839.sdk.login;

import com.m3839.sdk.common.result.CommonResult;

/**
 * Hears the game init: already initialized, an error, or the game status.
 */
public interface LoginStateListener {
     void onAlreadyInitialized();

     void onError(CommonResult loginResult);

     void onGameStatus(GameStatus gameStatus);
}
