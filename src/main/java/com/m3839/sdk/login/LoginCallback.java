package com.m3839.sdk.login;

import com.m3839.sdk.common.result.CommonResult;

/**
 * Receives the outcome of a login attempt.
 */
public interface LoginCallback {

  void onLoginResult(final CommonResult result);

  void onLoginError(final int errorCode, final String errorMessage);
}
