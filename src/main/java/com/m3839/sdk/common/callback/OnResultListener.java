package com.m3839.sdk.common.callback;

/**
 * The listener name of {@link ResultCallback}: one result, error code and message.
 */
public interface OnResultListener<T> extends ResultCallback<T> {
}
