/*
 * Receives a plugin check result. AntiCheckPresenter calls onDismiss first and then one outcome
 * method, chosen by result code.
 */
package com.m3839.sdk.anti;

import com.m3839.sdk.common.mvp.IView;

/**
 * <b>类描述：</b>作用：<br>
 * 结果视图，插件检测结果回调<br>
 */
public interface AntiResultView extends IView {

    void onPass();

    void onShowTip(AntiResult data);

    void onWarn(AntiResult data);

    void onNotify(AntiResult data);

    void onBlock(AntiResult data);

    void onDismiss();
}
