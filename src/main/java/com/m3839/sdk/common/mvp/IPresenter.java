package com.m3839.sdk.common.mvp;

/**
 * Joins an IView to its IModel.
 */
public interface IPresenter {
}
