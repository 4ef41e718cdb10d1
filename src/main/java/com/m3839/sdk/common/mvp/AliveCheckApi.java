package com.m3839.sdk.common.mvp;

/**
 * Model that asks the server whether the user's session may go on.
 */
public interface AliveCheckApi extends IModel {
}
