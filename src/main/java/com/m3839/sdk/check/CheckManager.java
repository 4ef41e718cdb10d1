package com.m3839.sdk.check;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.m3839.sdk.check.callback.CheckCallback;
import com.m3839.sdk.check.dialog.WarningDialog;
import com.m3839.sdk.common.dialog.RichTextDialog;
import com.m3839.sdk.common.manager.BaseManager;
import com.m3839.sdk.common.util.CommonUtils;
import com.m3839.sdk.common.util.LogUtils;

import java.util.ArrayList;

/**
 * Environment Check Manager
 *
 * <p>Responsible for validating the security environment before SDK usage,
 * including:
 * <ul>
 *   <li>Network connectivity</li>
 *   <li>Authorized platform installations</li>
 *   <li>Prohibited/illegal platform detection</li>
 * </ul>
 *
 * <p>This manager follows the Singleton pattern and operates in an MVP architecture.
 * Implements {@link CheckView} to handle user interactions and UI updates.
 */
public class CheckManager extends BaseManager implements CheckView {

    /**
     * Presenter handling network requests and business logic
     */
    public CheckPresenter presenter = new CheckPresenterImpl(this);

    /**
     * Callback for reporting validation results
     */
    public CheckCallback listener;

    /**
     * Private constructor for Singleton pattern
     */
    private CheckManager() {
    }

    /**
     * Gets the singleton instance of CheckManager
     * @return The singleton instance
     */
    public static CheckManager getInstance() {
        // The holder class is loaded on first call, so the instance is created lazily and only
        // once.
        return SingletonHolder.INSTANCE;
    }

    /**
     * Initializes the environment validation process
     * @param activity Current Activity context
     * @param listener Callback for reporting results
     */
    public void init(Activity activity, CheckCallback listener) {
        // Stored before the request because every dialog and exit call later uses this activity.
        this.activity = activity;
        // A later init replaces the previous callback, so only the latest caller is notified.
        this.listener = listener;

        // Request validation rules from server
        ((CheckPresenterImpl) presenter).requestCheck();
    }

    @Override
    public void onError(int code, String msg) {
        if (listener != null) {
            // The callback fires first; the exit dialog below is shown whether or not a listener
            // exists.
            listener.onError(code, msg);
        }

        // The only choice is to quit; there is no retry path from a network failure.
        RichTextDialog dialog = new RichTextDialog();
        dialog.setTitle("网络提示")
                .setHtmlContent("当前网络异常，请检查设备联网状态后重试")
                .setButtonText("退出游戏")
                .show(activity)
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissed before exit so the window is not leaked when the activity
                        // finishes.
                        dialog.dismiss();

                        // 退出
                        CommonUtils.exitApp(activity);
                    }
                });
    }

    /**
     * Handles environment validation results
     * <p>Executes three-stage validation:
     * <ol>
     *   <li>Check for authorized channel apps</li>
     *   <li>Check for prohibited apps</li>
     *   <li>Final compliance judgment</li>
     * </ol>
     * @param config Validation configuration from server
     */
    @Override
    public void onCheckResult(CheckConfig config) {
        // Any exception in either check, including from a null config, turns into error 101.
        try {
            // Step 1: Validate authorized channel apps
            if (!checkChannelApps(config)) {
                // Without a listener the blocking dialog already shown is the only feedback.
                if (listener == null) return;
                // Code 102 means none of the listed channel apps is installed.
                listener.onError(102,
                        "未安装关联App");
                return;
            }

            // Step 2: Validate no prohibited/illegal apps exist
            if (!checkIllegalApps(config)) {
                if (listener == null) return;
                // Code 103 means at least one listed prohibited app is installed.
                listener.onError(103,
                        "存在恶意应用");
                return;
            }

            // All validations passed
            if (listener != null) {
                // Reached only when both checks pass or their lists are null or empty.
                listener.onComplete();
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(101,
                        "检测异常");
            }
        }
    }

    /**
     * Validates presence of authorized channel applications
     * @param config Validation configuration from server
     * @return true if validation passes, false otherwise
     */
    private boolean checkChannelApps(CheckConfig config) {
        ArrayList<AppEntry> checkApps = config.getCheckApps();

        // A null or empty list means no channel requirement, so the check passes.
        if (checkApps == null) return true;
        if (checkApps.size() <= 0) return true;

        int count = 0;
        // Stops at the first installed package; one match is enough, so count is never above 1.
        for (int i = 0; i < checkApps.size(); i++) {
            if (CommonUtils.findInstalledApp(activity, checkApps.get(i).getPackageName())) {
                LogUtils.d(tag, "checkEnvFromChannelApp packageName:" + checkApps.get(i).getPackageName());
                count++;
                break;
            }
        }

        LogUtils.d(tag, "=============," + config.getCheckTip() + "," + config.getIllegalAppTip() + ",count:" + count);

        // 已安装任一关联App
        if (count >= 1) return true;

        // Reached only when no listed app is installed; the dialog offers exit or the website.
        WarningDialog dialog = new WarningDialog();
        dialog.setCancelText("退出游戏")
            .setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    CommonUtils.exitApp(activity);
                }
            })
            .setConfirmText("前往官网下载")
            .setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With an empty website the download button does nothing and the dialog stays
                    // up.
                    if (TextUtils.isEmpty(config.getWebsite())) {
                        return;
                    }

                    CommonUtils.openUrl(activity, config.getWebsite());
                }
            });
        // The dialog is shown while the method returns false at once; the user choice is not
        // awaited.
        dialog.showWarning(activity, config.getCheckTip());
        return false;
    }

    /**
     * Validates absence of prohibited applications
     * @param config Validation configuration from server
     * @return true if validation passes, false otherwise
     */
    private boolean checkIllegalApps(CheckConfig config) {
        ArrayList<AppEntry> illegalApps = config.getIllegalApps();

        // A null or empty list means nothing is prohibited, so the check passes.
        if (illegalApps == null) return true;
        if (illegalApps.size() <= 0) return true;

        int count = 0;

        StringBuilder illegalAppNames = new StringBuilder();

        // Unlike the channel check this scans every entry, collecting all installed prohibited
        // apps.
        for (int i = 0; i < illegalApps.size(); i++) {
            if (!CommonUtils.findInstalledApp(activity, illegalApps.get(i).getPackageName())) continue;

            LogUtils.d(tag, "checkEnvFromIllegalApp packageName:" + illegalApps.get(i).getPackageName());

            // Adds the separator only between names, e.g. two matches give A、B with no leading
            // separator.
            if (!TextUtils.isEmpty(illegalAppNames.toString())) {
                illegalAppNames.append("、");
            }

            illegalAppNames.append(illegalApps.get(i).getAppName());

            count++;
        }

        if (count > 0) {
            WarningDialog dialog = new WarningDialog();
            dialog.setConfirmText("退出游戏")
                    .setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            CommonUtils.exitApp(activity);
                        }
                    });
            // {appname} in the server tip is replaced by the joined names, e.g. a tip with
            // {appname} and matches A and B shows A、B.
            dialog.showWarning(activity, config.getIllegalAppTip()
                            .replace("{appname}", illegalAppNames.toString()));
            return false;
        }

        return true;
    }

    /**
     * Singleton holder for thread-safe lazy initialization
     */
    public static final class SingletonHolder {
        public static final CheckManager INSTANCE = new CheckManager();
    }
}
