package com.m3839.sdk.auxs;

import com.m3839.sdk.common.mvp.IView;

/**
 * 视图接口
 */
public interface WebPageView extends IView {
}
