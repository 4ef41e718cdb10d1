/*
 * Callback that receives an error code and its message text.
 */
package com.m3839.sdk.anti.callback;

/**
 * <b>类描述：</b>错误信息监听<br>
 */
public interface ErrorListener {

    void onError(int code, String msg);
}
