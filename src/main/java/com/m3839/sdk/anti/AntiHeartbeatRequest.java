package com.m3839.sdk.anti;

import com.m3839.sdk.common.model.BaseRequest;

/**
 * 防沉迷心跳请求
 *
 * @see BaseRequest 请求基类
 */
public final class AntiHeartbeatRequest extends BaseRequest<AntiResult> {
}
