/*
 * Marker contract for game init that adds no members to BasePresenter.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.mvp.BasePresenter;

public interface GameInitContract extends BasePresenter {
}
