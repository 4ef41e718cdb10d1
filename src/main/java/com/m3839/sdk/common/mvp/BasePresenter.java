package com.m3839.sdk.common.mvp;

/**
 * Presenter side of an MVP contract.
 */
public interface BasePresenter extends IPresenter {
}
