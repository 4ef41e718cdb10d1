package com.m3839.sdk.common.mvp;

/**
 * Presenter that joins a BaseView to its Repository.
 */
public interface Presenter extends IPresenter {
}
