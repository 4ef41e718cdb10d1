package com.m3839.sdk.auxs;

import android.app.Activity;

import com.m3839.sdk.auxs.callback.ResultCallback;
import com.m3839.sdk.auxs.callback.StatusCallback;

/**
 * <b>类描述：</b>作用：<br>
 * 页面线上配置<br>
 */
public class AuxsSdk {

    /**
     * 登录并初始化页面配置。
     *
     * @param activity     上下文
     * @param appId        应用Id
     * @param sdkVersionCode sdk版本号
     * @param callback     结果回调
     */
    public static void login(Activity activity, String appId, int sdkVersionCode, final StatusCallback callback) {
        // Only code 10000 counts as success; every other code goes to onError with its message.
        AuxsManager.Holder.INSTANCE.init(activity, appId, sdkVersionCode, new ResultCallback() {
            @Override
            public void onResult(int code, String msg) {
                if (code == 10000) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    if (callback != null) {
                        callback.onError(code, msg);
                    }
                }
            }
        });
    }
}
