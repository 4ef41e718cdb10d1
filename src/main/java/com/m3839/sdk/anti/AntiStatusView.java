package com.m3839.sdk.anti;

import com.m3839.sdk.common.mvp.IView;

/**
 * <b>类描述：</b>作用：<br>
 * 状态视图<br>
 */
public interface AntiStatusView extends IView {

    /**
     * Hears whether the user may play again.
     */
    void onAliveResult(boolean alive);

    void showError(int code, String msg);
}
