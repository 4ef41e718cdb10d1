/*
 * View-less fragment that, once created, launches an authorization activity in the app named by
 * CommonUtils.KB_PACKAGE. It passes the app id, name, icon and an encoded signature. The result
 * for request code 1001 is relayed to the ResultListener. If the listener is still null when the
 * result arrives, the result is dropped. An existing fragment is reused by calling startAuthorize
 * again.
 */
package com.m3839.sdk.login;

import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.m3839.sdk.common.SdkConfig;
import com.m3839.sdk.common.StringCipher;
import com.m3839.sdk.common.util.CommonUtils;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.ToastUtils;

public final class LoginFragment extends Fragment {

    public interface ResultListener {
        void onResult(int requestCode, int resultCode, Intent data);
    }

    public ResultListener listener;

    public void startAuthorize() {
        String appId = SdkConfig.getInstance().getAppId();
        // Without an app id nothing is launched, so the listener never receives a result for this
        // attempt.
        if (TextUtils.isEmpty(appId)) {
            LogUtils.error("login", "SDK未进行初始化或者SDK初始化配置信息获取失败！");
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(CommonUtils.KB_PACKAGE,
                "com.xmcy.hykb.app.ui.mine.AuthorizeUserActivity"));
        intent.putExtra("app_id", appId);
        intent.putExtra("app_name", SdkConfig.getInstance().getAppName());
        intent.putExtra("app_icon", SdkConfig.getInstance().getAppIcon());
        String s = CommonUtils.getAppSignature(getActivity());
        LogUtils.info("m3839", s);
        intent.putExtra("sign_info", StringCipher.encode(StringCipher.encrypt("U0ZsTFFpdE1UMGRKVGcK")
                + s));
        intent.putExtra("user_info_sdk_quest", "login_from_purchasesdk");
        // When no activity can handle the intent, only a toast is shown and the listener gets
        // nothing.
        if (CommonUtils.canResolveIntent(getActivity(), intent)) {
            startActivityForResult(intent, 1001);
        } else {
            ToastUtils.show("无法唤起快爆app");
        }
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the code used in startAuthorize reaches the listener; results for other request
        // codes are ignored.
        if (requestCode == 1001) {
            if (listener != null) {
                listener.onResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Authorization starts from onCreate, so adding the fragment is what triggers the first
        // launch.
        startAuthorize();
    }
}
