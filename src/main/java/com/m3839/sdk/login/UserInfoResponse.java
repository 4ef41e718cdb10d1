/*
 * Fixes ApiResponse to UserTokenInfo, giving a concrete response type.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.bean.ApiResponse;

public final class UserInfoResponse extends ApiResponse<UserTokenInfo> {
}
