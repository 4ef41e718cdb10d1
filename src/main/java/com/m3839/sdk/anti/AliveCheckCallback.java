package com.m3839.sdk.anti;

import com.m3839.sdk.common.http.callback.BaseJsonCallback;
import com.m3839.sdk.common.mvp.AliveCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 防沉迷接口网络回调封装类
 * <p>
 * 继承 {@link BaseJsonCallback} 处理 JSON 网络请求回调。
 * <p>
 * 主要功能：
 * - 解析服务端返回的 JSON 数据
 * - 根据业务状态码处理不同结果
 * - 将解析后的业务结果转换为 {@link AliveCallback} 回调
 * - 统一失败回调处理
 * <p>
 * 业务约定：
 * - code == 100 且 result 不为空时回调 alive 字段
 * - code == 5001 时按 false 回调
 * - code == 2002 或 1000 时仅抛出错误回调
 */
public final class AliveCheckCallback extends BaseJsonCallback {

    /**
     * 业务层回调对象
     * 用于将解析后的结果回传给调用方
     */
    public final AliveCallback listener;

    /**
     * 构造方法
     *
     * @param listener 业务层回调接口
     */
    public AliveCheckCallback(AliveCallbackAdapter listener) {
        this.listener = listener;
    }

    /**
     * 请求成功后的数据解析处理
     * <p>
     * 根据服务返回的 code/result 判断请求结果，
     * 并将最终业务数据回传给上层回调。
     *
     * @param json 服务端返回的 JSON 字符串
     * @throws JSONException JSON 解析异常
     */
    @Override
    public void handleSuccess(String json) throws JSONException {

        // Malformed JSON throws out of this method. Missing fields read as defaults, so an absent
        // code is 0 and matches no branch.
        JSONObject jsonObject = new JSONObject(json);

        // 获取服务端业务状态码
        int code = jsonObject.optInt("code");

        // 获取服务端返回消息
        String msg = jsonObject.optString("msg");

        // 获取业务数据 result
        JSONObject result = jsonObject.optJSONObject("result");

        // 请求成功，业务数据正常
        if (code == 100 && result != null) {

            // 解析业务结果
            boolean isAlive = result.optBoolean("alive");

            // 回调成功结果
            listener.onSuccess(isAlive);

        }
        // 按 false 回调
        else if (code == 5001) {

            // 5001 is a valid answer meaning not alive, so it reaches onSuccess rather than
            // onError. Any other code, or 100 without a result object, reaches neither method.
            listener.onSuccess(Boolean.FALSE);

        } else if (code == 2002 || code == 1000) {

            // 仅抛出错误回调
            listener.onError(code, msg);

        }
    }

    /**
     * 请求失败回调处理
     *
     * @param code    错误码
     * @param message 错误消息
     */
    @Override
    public void handleFailure(int code, String message) {

        // 回调错误信息
        listener.onError(code, message);
    }
}
