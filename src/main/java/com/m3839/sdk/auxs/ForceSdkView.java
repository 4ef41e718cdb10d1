package com.m3839.sdk.auxs;

import com.m3839.sdk.common.mvp.IView;

/**
 * UI接口
 */
public interface ForceSdkView extends IView {
}
