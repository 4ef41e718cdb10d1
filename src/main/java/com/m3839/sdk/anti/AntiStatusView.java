package com.m3839.sdk.anti;

import com.m3839.sdk.common.mvp.IView;

/**
 * <b>类描述：</b>作用：<br>
 * 状态视图<br>
 */
public interface AntiStatusView extends IView {

    /**
     * Enables or disables the status view.
     */
    void setEnabled(boolean enable);

    void showError(int code, String msg);
}
