package com.m3839.sdk.anti;

import com.m3839.sdk.common.SdkConfig;
import com.m3839.sdk.common.util.UserUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 防沉迷接口请求参数构建工具类
 * <p>
 * 用于构建防沉迷接口请求所需的参数集合，
 * 统一管理接口请求参数规范化与业务参数拼装逻辑。
 * <p>
 * 主要功能：
 * - 构建防沉迷接口公共参数
 * - 自动填充用户身份信息
 * - 自动填充应用相关参数
 * - 统一输出请求参数 JSON 对象
 * <p>
 * 参数包含：
 * - 接口基础参数（c/a/v）
 * - 应用标识（app_id）
 * - 用户身份信息（uid、type、user_token）
 */
public final class AliveCheckParams {

    /**
     * 构建防沉迷接口请求参数
     * <p>
     * 包含接口调用所需的基础参数、应用信息与用户身份信息，
     * 自动从 SDK 配置和用户工具类中获取当前登录用户信息。
     *
     * @return 构建完成的接口请求参数 JSON 对象
     * @throws JSONException JSON 参数构建异常
     */
    public static JSONObject buildAliveParams() throws JSONException {
        // User fields are read at call time, so the parameters reflect whoever is logged in when
        // the request is built.
        JSONObject params = new JSONObject();
        params.put("c", "authgame");
        params.put("a", "checkAlive");
        params.put("v", "1546");
        params.put("app_id", SdkConfig.getInstance().getAppId());
        params.put("uid", UserUtils.getUid());
        params.put("type", UserUtils.getType());
        params.put("user_token", UserUtils.getToken());
        return params;
    }

}
