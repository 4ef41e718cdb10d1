package com.m3839.sdk.anti;

import com.m3839.sdk.common.mvp.BasePresenter;

/**
 * <b>类描述：</b>反外挂插件检测校验<br>
 */
public interface AntiCheckContract extends BasePresenter {

    /**
     * 执行插件检测操作
     */
    void check(String gameId, long duration, int ptid);

    /**
     * 重置插件检测任务标识
     */
    void reset();
}
