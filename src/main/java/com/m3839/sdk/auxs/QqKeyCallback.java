/*
 * Handles page-link results. A non-empty map replaces AuxsManager's links and reopens the pending
 * page. Otherwise it opens the QQ service when a key is saved, or shows a toast.
 */
package com.m3839.sdk.auxs;

import android.text.TextUtils;

import com.m3839.sdk.common.SdkConfig;
import com.m3839.sdk.common.callback.OnResultListener;
import com.m3839.sdk.common.util.ToastUtils;

public final class QqKeyCallback implements OnResultListener<PopupPageGroup> {
    public final AuxsManager owner;

    public QqKeyCallback(AuxsManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(PopupPageGroup group, int code, String msg) {
        if (group != null && !(group.getPageLinks().isEmpty())) {
            // 覆盖旧数据
            AuxsManager.setPageUrls(owner, group.getPageLinks());

            int pageId = group.getPageId();
            // 打开快爆游戏页面
            if (pageId > 0) {
                owner.openPage(pageId);
            }
        } else {
            // 打开QQ客服
            if (group != null && !TextUtils.isEmpty(SdkConfig.getInstance().getQqKey())) {
                AuxsManager.openQqService(owner);
            } else {
                // Code -4001 gets a fixed network-error toast, and every other code shows its own
                // message.
                if (code == -4001) {
                    ToastUtils.show("网络异常");
                } else {
                    ToastUtils.show(msg);
                }
            }
        }
    }
}
