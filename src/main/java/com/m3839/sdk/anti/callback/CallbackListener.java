package com.m3839.sdk.anti.callback;

/**
 * <b>类描述：</b>回调监听<br>
 */
public interface CallbackListener {

    /**
     * Reports that a recheck failed.
     */
    void onRecheckFailed();

    void onLowRisk();

    void onHighRisk();
}
