package com.m3839.sdk.check;

import com.m3839.sdk.common.mvp.Presenter;

/**
 * Presenter interface for environment check operations
 */
public interface CheckPresenter extends Presenter {
}
