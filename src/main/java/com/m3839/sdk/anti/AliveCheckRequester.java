package com.m3839.sdk.anti;

import com.m3839.sdk.common.SdkManager;
import com.m3839.sdk.common.mvp.AliveCheckApi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 防沉迷接口请求实现类
 * <p>
 * 实现 {@link AliveCheckApi} 接口，负责执行实际的防沉迷接口请求。
 * <p>
 * 主要职责：
 * - 组装接口请求地址
 * - 构建添加请求参数
 * - 发起 JSON 网络请求
 * - 接收并转发接口回调结果
 */
public final class AliveCheckRequester implements AliveCheckApi {

    /**
     * 防沉迷接口请求地址
     */
    public static final String checkUrl =
            SdkManager.getInstance().getUrlConfig().getSecondaryParams().url
                    + "kuaibao/android/devsdk.php";

    /**
     * 执行防沉迷接口请求
     * <p>
     * 通过网络管理器发起 JSON 请求，
     * 并将服务端返回结果交由 {@link AliveCheckCallback} 统一处理。
     *
     * @param callback 业务层回调接口
     * @throws JSONException JSON 解析异常
     */
    public void requestAliveCheck(AliveCallbackAdapter callback) throws JSONException {

        // 构建接口请求参数
        JSONObject params = AliveCheckParams.buildAliveParams();

        // 发起 JSON 网络请求
        SdkManager.getInstance()
                .getHttpManager()
                .getJson(
                        checkUrl,
                        params,
                        // 网络回调转发
                        new AliveCheckCallback(callback)
                );
    }
}
