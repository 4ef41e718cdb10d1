/*
 * Reports a login outcome: a failure result, or a success code with message.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.result.CommonResult;

public interface LoginCallback {

  void onLoginFailure(final CommonResult result);

  void onLoginSuccess(final int code, final String message);
}
