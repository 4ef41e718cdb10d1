package com.m3839.sdk.anti.callback;

/**
 * <b>类描述：</b>回调监听<br>
 */
public interface CallbackListener {

    /**
     * The user may play (the float shown, or the real-name page passed).
     */
    void onSuccess();

    /**
     * The user left the anti-addiction dialog, or the identity check ended the game.
     */
    void onFailure();
}
