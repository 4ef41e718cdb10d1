/*
 * Typed API response whose data is a GameStatus, built by InitResponseHandler.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.bean.ApiResponse;

public final class LoginResponse extends ApiResponse<GameStatus> {
}
