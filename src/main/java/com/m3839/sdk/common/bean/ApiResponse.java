package com.m3839.sdk.common.bean;

import com.m3839.sdk.common.model.BaseResponse;

/**
 * A server reply of the login calls: code, message and parsed data.
 */
public class ApiResponse<T> extends BaseResponse<T> {
}
