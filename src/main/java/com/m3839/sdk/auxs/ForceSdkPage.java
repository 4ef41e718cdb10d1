/*
 * Drives startup on an activity: check the network, load the remote config through
 * ForceSdkPresenter, then show an exit prompt, show an update popup, or run CheckManager
 * detection. A network failure, before or during the request, shows one reused network dialog. Its
 * confirm button repeats the check and its cancel button exits the app. onConfigLoaded stores the
 * config so that reportResult can hand it to the callback with each result code. Before a load
 * succeeds, reportResult passes null.
 */
package com.m3839.sdk.auxs;

import android.app.Activity;
import android.view.View;

import com.m3839.sdk.auxs.dialog.AuxDialog;
import com.m3839.sdk.auxs.dialog.DismissClickListener;
import com.m3839.sdk.check.CheckManager;
import com.m3839.sdk.check.callback.CheckCallback;
import com.m3839.sdk.common.bean.UpdateInfo;
import com.m3839.sdk.common.callback.ResultCallback;
import com.m3839.sdk.common.dialog.RichTextDialog;
import com.m3839.sdk.common.util.ClickUtils;
import com.m3839.sdk.common.util.CommonUtils;
import com.m3839.sdk.common.util.NetworkUtils;

/**
 * 界面实现类
 */
public final class ForceSdkPage implements ForceSdkView {

    public final ResultCallback<ForceSdkConfig> callback;
    public Activity activity;
    public RichTextDialog networkDialog;
    public final ForceSdkPresenter presenter;
    public ForceSdkConfig config;

    /**
     * The presenter is built here, so a page always has one before any network check runs.
     */
    public ForceSdkPage(Activity ac,ConfigCallback cb) {
        this.activity = ac;
        this.callback = cb;
        this.presenter = new ForceSdkPresenter(this);
    }

    /**
     * Static accessor that ExitClickListener uses to reach the activity.
     */
    public static Activity getActivity(ForceSdkPage page) {
        return page.activity;
    }

    /**
     * Follows the same steps as checkNetwork. The network dialog's confirm button calls this form,
     * so a retry while still offline brings the dialog back.
     */
    public static void checkNetworkThenLoad(ForceSdkPage page) {
        // 1) 先检测网络状态
        boolean online = NetworkUtils.isNetworkAvailable(page.activity);
        if (!online) {
            // 2) 网络不可用 → 弹网络提示对话框
            page.showNetworkDialog();
            return;
        }
        // 3) 网络OK → 请求配置（内部 loadConfig 失败时也会弹网络提示）
        page.presenter.loadConfig();
    }

    /**
     * The dialog is built once and cached. Later calls only re-show it if it is hidden, so
     * repeated failures do not stack several dialogs.
     */
    public final void showNetworkDialog() {
        if (networkDialog == null) {
            networkDialog = new RichTextDialog();
            networkDialog.setTitle("网络提示")
                    .setHtmlContent("当前网络不可用，请检查设备联网状态后重试。")
                    .setConfirmText("确定")
                    .setCancelText("取消")
                    .setCancelListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            // 取消 → 退出游戏
                            CommonUtils.exitApp(activity);
                        }
                    })
                    .setConfirmListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            // 确定 → 再次检测网络，OK则重试请求；不OK刷新对话框
                            if (ClickUtils.isFastClick()) {
                                return;
                            }
                            checkNetworkThenLoad(ForceSdkPage.this);
                        }
                    })
                    .show(activity);
        } else {
            if (!networkDialog.isShowing()) {
                networkDialog.show(activity);
            }
        }
    }

    /**
     * Passes the stored config, null if none has loaded yet, with the code and message. With no
     * callback it does nothing.
     */
    public final void reportResult(int code, String msg) {
        if (callback != null) {
            callback.onResult(config, code, msg);
        }
    }

    // ---- 状态接口给 presenter 回调 ----
    @Override
    public final void onUpdate(UpdateInfo update) {

    }

    @Override
    public final boolean shouldIntercept() {
        return false;
    }

    public final void onConfigLoaded(ForceSdkConfig config) {
        // A retry from the network dialog can lead here, so the dialog is closed now that the load
        // has succeeded.
        if (networkDialog != null) networkDialog.dismiss();

        this.config = config;
        // 判断是否为快爆
        if (config.getFastCheck() == 1) {
            // The exit prompt shows only when neither supported environment, the client app or
            // its quick play, is found.
            if (!CommonUtils.isKuaiBaoEnvironment(activity)
                    &&(!CommonUtils.isKuaiWanEnvironment(activity))){
                // 弹出提示：当前游戏仅支持快爆快玩环境运行
                RichTextDialog exitDialog = new RichTextDialog();
                exitDialog.setTitle("提示")
                        .setHtmlContent("该游戏目前仅支持在快爆快玩环境下运行")
                        .setConfirmText("退出游戏")
                        .show(activity)
                        .setConfirmListener(new ExitClickListener(this, exitDialog));
                // Returns without detection and without reporting any result. The only action left
                // to the user is the exit button.
                return;
            } else {
                // Inside a supported environment, the same update check as the other branch
                // follows. Without an update, control falls through to runDetection.
                ForceUpdate forceUpdate = config.getForceUpdate();
                // An updateType above 0 shows the popup and returns, and detection then waits on
                // the popup. For example, updateType 0 goes straight to runDetection.
                if (forceUpdate != null && forceUpdate.updateType > 0) {
                    AuxDialog popup = new AuxDialog();
                    popup.config = forceUpdate;
                    popup.setHtmlContent(forceUpdate.content);
                    popup.setCancelText(popup.config.cancelText);
                    popup.setConfirmText(popup.config.confirmText);
                    popup.setConfirmListener(new PopupLinkClickListener(popup));
                    popup.setCancelListener(new DismissClickListener(popup));
                    // RetryListener.onRetry calls runDetection, so AuxDialog decides when
                    // detection resumes.
                    popup.listener = new RetryListener(this);
                    popup.show(activity);
                    return;
                }
            }
        } else {
            ForceUpdate forceUpdate = config.getForceUpdate();
            if (forceUpdate != null && forceUpdate.updateType > 0) {
                // 弹出“更新”对话框
                AuxDialog popup = new AuxDialog();
                popup.config = forceUpdate;
                popup.setHtmlContent(forceUpdate.content);
                popup.setCancelText(popup.config.cancelText);
                popup.setConfirmText(popup.config.confirmText);
                popup.setConfirmListener(new PopupLinkClickListener(popup));
                popup.setCancelListener(new DismissClickListener(popup));
                popup.listener = new RetryListener(this);
                popup.show(activity);
                return;
            }
        }
        // 否则直接执行检测流程
        runDetection();
    }

    /**
     * Starts CheckManager on the activity. Its error path reports 3002 and its completion reports
     * 10000, each along with the stored config.
     */
    public final void runDetection() {
        CheckManager.getInstance().init(activity, new CheckCallback() {
            @Override
            public void onError(int code, String msg) {
                reportResult(3002, "快爆判断检测弹窗弹出");
            }

            @Override
            public void onComplete() {
                reportResult(10000, "初始化流程结束");
            }
        });
    }

    /**
     * 检查网络状态，网络可用时加载配置
     */
    public final void checkNetwork() {
        boolean online = NetworkUtils.isNetworkAvailable(activity);
        if (!online) {
            showNetworkDialog();
            return;
        }
        // Failures of this load come back through ForceSdkPresenter, which either reopens the
        // network dialog or reports the code.
        presenter.loadConfig();
    }
}
