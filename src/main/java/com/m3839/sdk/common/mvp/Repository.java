package com.m3839.sdk.common.mvp;

/**
 * Data side of a Presenter.
 */
public interface Repository extends IModel {
}
