/*
 * Marker interface that adds no methods to IPresenter, only a distinct type.
 */
package com.m3839.sdk.anti;

import com.m3839.sdk.common.mvp.IPresenter;

public interface AntiBaseView extends IPresenter {
}
