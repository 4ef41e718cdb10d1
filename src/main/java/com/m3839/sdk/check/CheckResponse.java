package com.m3839.sdk.check;

import com.m3839.sdk.common.model.BaseResponse;

/**
 * Response model for environment check API
 */
public final class CheckResponse extends BaseResponse<CheckConfig> {
}
