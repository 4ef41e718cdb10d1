/*
 * Runs the single-player login flow as one shared instance. init stores the activity, config and
 * callback, prepares SdkConfig, and has SwitchChecker fetch the login-switch config. onConfig uses
 * the agreement validity window and saved records to decide between the policy dialog and an
 * immediate login; loginWithSdk and showLogin hand off to LoginManager. Each outcome reaches the
 * caller through callback.onError, with 100 for success and 2005 for exit. Each init overwrites
 * the fields, so later callbacks use the latest activity.
 */
package com.m3839.sdk.single;

import android.app.Activity;

import com.m3839.sdk.common.SdkConfig;
import com.m3839.sdk.common.bean.ErrorBean;
import com.m3839.sdk.common.pay.PayType;
import com.m3839.sdk.common.dialog.ErrorDialog;
import com.m3839.sdk.common.util.AssetUtils;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.PrefsUtils;
import com.m3839.sdk.common.util.ToastUtils;
import com.m3839.sdk.login.LoginManager;
import com.m3839.sdk.login.callback.LegacyLoginCallback;
import com.m3839.sdk.login.user.UserInfo;
import com.m3839.sdk.single.dialog.ConfigErrorDialog;
import com.m3839.sdk.single.dialog.PolicyDialog;

public final class SingleSdk implements SingleView {

    public Activity activity;
    public SingleConfig config;
    /**
     * Reused across flows and dismissed when login succeeds.
     */
    public PolicyDialog policyDialog;
    /**
     * Created lazily once and reused for every error except 1101; its exit handler reads the
     * activity at click time.
     */
    public ErrorDialog exitDialog;
    /**
     * Set by onConfig; LegacyLoginResultHandler reads its content URL.
     */
    public SwitchConfig policy;
    public SingleErrorCallback callback;
    /**
     * Created during field initialization with this instance as its view; SwitchChecker casts it
     * back to SingleSdk.
     */
    public final SwitchChecker switchChecker = new SwitchChecker(this);

    public static final class SingleSdkInstanceHolder {
        public static final SingleSdk instance = new SingleSdk();
    }

    public static SingleSdk getInstance() {
        return SingleSdkInstanceHolder.instance;
    }

    public final void onResult(int result, String msg) {
        if (callback != null) {
            callback.onError(result, msg);
        }
    }

    @Override
    public final void showErrorDialog(ErrorBean error) {

    }

    public final void showError(int result) {
        // Code 1101 gets a new config-error dialog each time; any other code reuses exitDialog
        // with its exit button.
        if (result == 1101) {
            ConfigErrorDialog configErrorDialog = new ConfigErrorDialog();
            configErrorDialog.show(activity.getFragmentManager(), "com.fcm.sdk:config.error");
        } else {
            if (exitDialog == null) {
                exitDialog = new ErrorDialog();
                exitDialog.setCancelListener(new ExitClickListener(this));
                exitDialog.setCancelText("退出游戏");
            }
            exitDialog.show(activity, result);
        }
    }

    public final void init(Activity activity, SingleConfig config, SingleErrorCallback callback) {
        this.activity = activity;
        this.config = config;
        this.callback = callback;

        // activity and config must be non-null, since both are dereferenced here; the app id is
        // stored before SdkConfig.init.
        SdkConfig.getInstance().setAppId(config.getAppId());
        SdkConfig.getInstance().init(activity.getApplicationContext());

        // Without this asset only a toast appears, and the callback is never called.
        if (!AssetUtils.exists(activity, "hykb_anti.ini")) {
            ToastUtils.show("找不到该功能的配置文件，请查看SDK的接入文档");
            return;
        }
        switchChecker.checkSwitch(config.getAppId());
    }

    /**
     * With validity 7 and a stored first time of 1,000,000 s, the window ends at 1,604,800 s,
     * compared as 1,604,800,000 ms against the current time. A first time that is unset or in the
     * future, or a window that has passed, resets the prefs and falls through to the policy
     * dialog.
     */
    public final void onConfig(SwitchConfig configContent) {
        this.policy = configContent;
        if (configContent.getValidity() > 0) {
            long firstTime = PrefsUtils.getFirstTime(activity);
            // The 24L makes the product long, so a large validity in days cannot overflow int.
            long expiredValidityTime = firstTime + configContent.getValidity() * 24L * 60 * 60;
            long currentTime = System.currentTimeMillis();
            String records = PrefsUtils.getRecords(activity);
            String[] info = records.split("\\|");

            LogUtils.log("m3839", "info = " + info + ", expireTime = " + expiredValidityTime + ",currentTime = " + currentTime + ", firstTime = " + firstTime);
            // firstTime is kept in seconds, so both sides are scaled to milliseconds before the
            // comparison.
            if (firstTime <= 0 || expiredValidityTime * 1000 <= currentTime || firstTime * 1000 >= currentTime) {
                PrefsUtils.reset(activity);
            } else {
                // split returns at least one element, even for an empty string, so inside a valid
                // window this branch always returns.
                if (info.length > 0) {
                    String record = info[0];
                    int tryCount = PrefsUtils.getCount(activity, record);
                    // Only a count of exactly 3 shows the policy dialog; every other count logs in
                    // directly.
                    if (tryCount == 3) {
                        policyDialog = PolicyDialog.newInstance(configContent.getContentUrl());
                        policyDialog.show(activity.getFragmentManager(), "com.fcm.sdk:login.policy");
                    } else {
                        loginWithSdk();
                    }
                    return;
                }
            }
        }
        // Reached when validity is 0 or less, or after a reset.
        policyDialog = PolicyDialog.newInstance(configContent.getContentUrl());
        policyDialog.show(activity.getFragmentManager(), "com.fcm.sdk:login.policy");
    }

    public final void loginWithSdk() {
        // Pay mode is set before LoginManager starts.
        SdkConfig.getInstance().setPayMode(PayType.SINGLE);
        LoginManager.initSdk(activity, config.getAppId(), config.getChannel(), new LegacyLoginCallback() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // A null user sends the player to the legacy login screen instead of reporting
                // success.
                if (userInfo == null) {
                    showLogin(SingleSdk.this);
                } else {
                    SingleSdk.this.onResult(100, "Login Success");
                    if (policyDialog != null) {
                        policyDialog.dismiss();
                    }
                }
            }

            @Override
            public void onError(int result, String msg) {
                // 1102 and 2005 both become exit 2005; 2006 opens the legacy login; any other code
                // is passed through unchanged.
                if (1102 == result || (2005 == result)) {
                    SingleSdk.this.onResult(2005, "Exit Game");
                } else if (2006 == result) {
                    showLogin(SingleSdk.this);
                } else {
                    SingleSdk.this.onResult(result, msg);
                }
            }

            @Override
            public void onResult(boolean isSuccess, int result, UserInfo userInfo) {
                // On success the policy dialog is dismissed before 100 is reported; on failure the
                // code is kept with a fixed message.
                if (isSuccess) {
                    if (policyDialog != null) {
                        policyDialog.dismiss();
                    }
                    SingleSdk.this.onResult(100, "Login Success");
                } else {
                    SingleSdk.this.onResult(result, "login failed");
                }
            }
        });
    }


    /**
     * Static helper that hands the instance's activity and a result handler to
     * LoginManager.loginLegacy.
     */
    public static void showLogin(SingleSdk singleSdk) {
        LoginManager.loginLegacy(singleSdk.activity, new LegacyLoginResultHandler(singleSdk));
    }

    /**
     * Always reports that the view is attached.
     */
    @Override
    public final boolean isDetached() {
        return false;
    }

    /**
     * Returns null when there is no last login; the access token is copied, but the plain token is
     * not.
     */
    public static UnionFcmUser loadUser() {
        UserInfo hykbUser = LoginManager.getLastLoginInfo();
        if (hykbUser == null) {
            return null;
        }
        return new UnionFcmUser(hykbUser.getUserId(), hykbUser.getNick(), hykbUser.getType(), hykbUser.getAccessToken());
    }
}
