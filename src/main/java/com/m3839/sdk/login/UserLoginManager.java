/*
 * Singleton that drives user login and implements the LoginEvents that LoginResultHandler reports
 * to. Each entry point stores the activity and a LoginCallback in shared fields. The later events
 * onLoginSuccess, onFailure, onLoginLimited and onLoginLimitNotice read those fields, so a new
 * login replaces the callback of one still running. Credentials come from the authorization
 * fragment, a web dialog, quick-play content providers or the caller, and all of them go through
 * LoginResultHandler.checkUser. On success a UserInfo session is rebuilt from saved data.
 */
package com.m3839.sdk.login;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.m3839.sdk.anti.AntiCheatManager;
import com.m3839.sdk.anti.callback.CallbackListener;
import com.m3839.sdk.common.SdkConfig;
import com.m3839.sdk.common.SdkManager;
import com.m3839.sdk.common.bean.ErrorBean;
import com.m3839.sdk.common.manager.BaseManager;
import com.m3839.sdk.common.util.ClickUtils;
import com.m3839.sdk.common.util.CommonUtils;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.NetworkUtils;
import com.m3839.sdk.common.util.UserUtils;
import com.m3839.sdk.common.result.CommonResult;
import com.m3839.sdk.common.result.Result;
import com.m3839.sdk.common.dialog.RichTextDialog;
import com.m3839.sdk.login.callback.LegacyLoginCallback;
import com.m3839.sdk.login.callback.LoginResultCallback;
import com.m3839.sdk.login.user.UserInfo;

/**
 * 登录入口相关逻辑处理
 */
public final class UserLoginManager extends BaseManager implements LoginEvents {

    /**
     * Built with this manager as its host, so its outcomes come back to the LoginEvents methods
     * below.
     */
    public LoginResultHandler loginHandler = new LoginResultHandler(this);
    public AntiCheatManager antiCheat = new AntiCheatManager();
    /**
     * Current login listener; replaced by every entry point and read by every event and dialog
     * callback.
     */
    public LoginCallback callback;
    /**
     * Built in onLoginSuccess from saved data; set to null by clearLoginSession and resetSession.
     */
    public UserInfo loginSession; // 登录会话
    /**
     * Created once and reused for later logins when fragments cannot be used; its listener is
     * bound at creation.
     */
    public WebDialog authDialog;
    /**
     * Created lazily and shared by both limit events.
     */
    public LoginLimitDialog limitDialog; // 登录限制弹窗

    /**
     * The instance is built when getInstance first loads this holder class.
     */
    public static final class Holder {
        public static final UserLoginManager INSTANCE = new UserLoginManager();
    }

    public static UserLoginManager getInstance() {
        return Holder.INSTANCE;
    }

    public void clearLoginSession(Activity activity) {
        UserUtils.clear();
        resetSession();
    }

    public void resetSession() {
        loginSession = null;
    }

    public void stopAntiCheat(){
        if (antiCheat != null) {
            antiCheat.stop();
        }
    }

    /**
     * Wraps the outcome for the callbacks registered on LoginManager, either of which may be null
     * and is then skipped. On success it then chooses between anti-cheat and the anti-addiction
     * and user-center flow.
     */
    public void login(Activity activity) {
        LegacyLoginCallback loginCallback = LoginManager.getLoginCallback();
        LoginResultCallback logoutCallback = LoginManager.getLogoutCallback();
        LoginCallback relayCallback = new LoginCallback() {
            @Override
            public void onLoginFailure(CommonResult result) {
                if (loginCallback != null) {
                    loginCallback.onResult(false, result.getCode(), null);
                }
                if (logoutCallback != null) {
                    logoutCallback.onError(result.getCode(), result.getMessage());
                }
            }

            @Override
            public void onLoginSuccess(int code, String message) {
                if (loginCallback != null) {
                    loginCallback.onResult(true, code, LoginManager.getLastLoginInfo());
                }
                if (logoutCallback != null) {
                    logoutCallback.onSuccess(LoginManager.getLastLoginInfo());
                }
                // checkQuickPlayEnv returns true only after showing its restart prompt; then
                // anti-cheat starts. Otherwise anti-cheat is stopped and the anti-addiction and
                // user-center flows begin.
                if (checkQuickPlayEnv()) {
                    startAntiCheat();
                } else {
                    stopAntiCheat();
                    LoginManager.startAntiAddiction(activity);
                    LoginManager.showUserCenter(activity);
                }
            }
        };

        // True means the attempt ended here, either with a failure callback or silently for a fast
        // repeat click.
        if (checkLoginPrerequisites(activity, relayCallback))
            return;
        showLoginUi(activity);
    }

    /**
     * 先走快玩登录,如果失败再唤起登录授权页面
     */
    public void loginWithQuickPlay(Activity activity, LoginCallback callback) {
        // Unlike login, the caller's callback is stored as is, with no relay to the LoginManager
        // callbacks and no anti-cheat step.
        if (checkLoginPrerequisites(activity, callback))
            return;

        // 快玩环境
        if (CommonUtils.isHostGameEnv(activity)) {
            // The host-game provider is tried first. The cloud-game provider is tried only in a
            // cloud-game environment and only when the first query found no user data. True means
            // checkUser has already started, so the authorization UI is skipped.
            boolean hostgame = queryQuickPlayUserInfo(activity, "content://com.hykb.hostgame/getAuth");
            if (hostgame) // 成功就不走登录授权页面
                return;
            if (CommonUtils.isCloudGameEnv(activity)
                    && queryQuickPlayUserInfo(activity, "content://com.hykb.cloudgame/getAuth"))
                // 云游戏环境
                return; // 成功就不走登录授权页面
        }

        // Reached outside the host-game environment, or when neither provider returned user data.
        showLoginUi(activity);
    }

    /**
     * 参数登录
     */
    public void loginWithParams(Activity activity, String uid, String nick, String loginType, String token, LoginCallback callback) {
        // activity and callback must be set before checkUser, since the response callbacks read both.
        this.activity = activity;
        this.callback = callback;
        // No prerequisite checks run here, unlike in the other entry points.
        loginHandler.checkUser(uid, nick, loginType, token);
    }

    /**
     * 快玩登录
     */
    public boolean queryQuickPlayUserInfo(Activity activity, String url) {
        LogUtils.info("chenby", "getQuickPlayRuntimeUserInfo protocol = " + url);
        Uri uri = Uri.parse(url);
        ContentResolver contentResolver = activity.getContentResolver();
        // No projection or selection is passed; the user data is read from the cursor's extras,
        // not its rows.
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        if (cursor != null) {
            Bundle extras = cursor.getExtras();
            // Extras count as present unless they are null or the shared Bundle.EMPTY instance,
            // which is compared by reference.
            if (extras != null && extras != Bundle.EMPTY) {
                String uid = extras.getString("user_info_sdk_id");
                String token = extras.getString("user_info_sdk_token");
                String loginType = extras.getString("user_info_sdk_type");
                String nick = extras.getString("user_info_sdk_nick");
                LogUtils.info("chenby", "getQuickPlayRuntimeUserInfo extras = uid = " + uid);
                loginHandler.checkUser(uid, nick, loginType, token);
                // The cursor is closed on both non-null paths before returning.
                cursor.close();
                return true;
            } else {
                LogUtils.info("chenby", "getQuickPlayRuntimeUserInfo extras = null");
                cursor.close();
            }
        } else {
            LogUtils.info("chenby", "getQuickPlayRuntimeUserInfo query = null");
        }
        return false;
    }


    /**
     * 检查登录先决条件
     */
    public boolean checkLoginPrerequisites(Activity activity, LoginCallback callback) {
        // activity and callback are stored before any check, so later callbacks use them even when
        // this method aborts.
        this.activity = activity;
        this.callback = callback;

        // 检查 Activity 是否为空
        if (activity == null) {
            // On this path activity is null and callback is still called, so callback must not be null
            // here.
            callback.onLoginFailure(CommonResult.getNullActivityError());
            return true;
        }

        //无网判断
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            showErrorDialog(ErrorBean.of(CommonResult.getNoNetwork().getCode()));
            callback.onLoginFailure(CommonResult.getNoNetwork());
            return true;
        }

        //连点判断
        if (ClickUtils.isFastClick()) {
            LogUtils.info(tag, "isFastDoubleClick == true");
            return true;
        }

        //SDK初始化判断
        if (!SdkConfig.getInstance().isInitialized()) {
            callback.onLoginFailure(CommonResult.getNotInitialized());
            return true;
        }
        return false;
    }

    /**
     * 展示错误弹窗
     */
    @Override
    public void showErrorDialog(ErrorBean error) {
        // LoginDialog skips showing inside a listed host app, and in that case this click listener
        // never runs.
        LoginDialog dialog = new LoginDialog();
        dialog.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onLoginFailure(CommonResult.getCancelled());
                }
                // 跳转下载页
                CommonUtils.openDownloadPage(activity);
            }
        });
        // Shown on the stored activity, which the no-network path has already checked is non-null.
        dialog.show(activity, error.getCode());
    }

    /**
     * 获取 accessToken
     */
    public String getAccessToken() {
        // loginHandler is set at construction, so this returns the handler's last stored token, or
        // null before any 1000 reply.
        if (loginHandler == null) {
            return null;
        }
        return loginHandler.accessToken;
    }

    /**
     * 回调Listener
     * 登录成功
     */
    @Override
    public void onLoginSuccess() {
        // Both dialogs are dismissed first, so a success reached through the web or limit dialog
        // leaves neither on screen.
        if (authDialog != null) {
            authDialog.dismiss();
        }

        if (limitDialog != null) {
            limitDialog.dismiss();
        }

        // 获取登录信息
        String session = UserUtils.getCacheUnionId();
        if (!TextUtils.isEmpty(session)) {
            // The saved info is split on '|' and read at indexes 0, 1 and 2, so saved info with
            // fewer than three fields (an empty token drops the last) builds no session.
            String[] fields = session.split("\\|");
            if (fields != null && fields.length > 2) {
                loginSession = new UserInfo(fields[0], UserUtils.getCacheNick(), fields[1], fields[2]);
                // The token is read through the singleton, which is this same instance.
                loginSession.setAccessToken(getInstance().getAccessToken());
            }
        }

        // Success is reported even when no session could be built from the saved data.
        if (callback != null) {
            Result result = CommonResult.getLoginSuccess();
            callback.onLoginSuccess(result.getCode(), result.getMessage());
        }
    }

    /**
     * 回调Listener
     * 登录失败
     */
    @Override
    public void onFailure(int code, String msg) {
        LogUtils.info(tag, "onLoginFailure code:" + code + ",msg:" + msg);
        // The code and message are wrapped unchanged, so codes from the server or from the
        // authorization activity reach the caller as they came.
        CommonResult result = new CommonResult(code, msg);
        if (callback != null) {
            callback.onLoginFailure(result);
        }
    }

    /**
     * 回调Listener
     * 登录限制弹窗
     */
    @Override
    public void onLoginLimited(String message, String title, String buttonMessage) {
        // Saved user data and the session are cleared before the dialog, so a limited login leaves
        // no stored account.
        clearLoginSession(activity);
        LogUtils.info(tag, "showLoginLimitDialog");
        if (limitDialog == null) {
            limitDialog = new LoginLimitDialog();
        }
        // initListeners runs before every show, on a new instance and on a reused one alike.
        limitDialog.initListeners();
        limitDialog.setHtmlContent(message)
                .setTitle(title)
                .setButtonText(buttonMessage)
                .show(activity);
    }

    /**
     * 回调Listener
     * 登录限制弹窗
     */
    @Override
    public void onLoginLimitNotice(String message, String title, String buttonMessage) {
        // Same steps as onLoginLimited; checkUser supplies different text and button label for the
        // notice case.
        clearLoginSession(activity);
        LogUtils.info(tag, "showLoginLimitDialog");
        if (limitDialog == null) {
            limitDialog = new LoginLimitDialog();
        }
        limitDialog.initListeners();
        limitDialog.setHtmlContent(message)
                .setTitle(title)
                .setButtonText(buttonMessage)
                .show(activity);
    }

    /**
     * Uses the view-less fragment when CommonUtils.canUseFragment allows it, and the web dialog
     * otherwise. An existing fragment found by tag is asked to authorize again. A new fragment
     * starts authorizing from its own onCreate.
     */
    public void showLoginUi(final Activity activity) {
        if (CommonUtils.canUseFragment(activity)) {
            String fragmentTag = "com.hykb.sdk:login";
            LoginFragment fragment = (LoginFragment) activity.getFragmentManager().findFragmentByTag(fragmentTag);

            if (fragment == null) {
                fragment = new LoginFragment();
                activity.getFragmentManager().beginTransaction()
                        .add(fragment, fragmentTag)
                        .commitAllowingStateLoss();
                // commitAllowingStateLoss only schedules the add, so this listener is in place
                // before the fragment's onCreate launches the activity.
                fragment.setListener(new LoginFragment.ResultListener() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        loginHandler.handleActivityResult(requestCode, resultCode, data);
                    }
                });
            } else {
                // A reused fragment keeps the listener it was given when it was created.
                fragment.startAuthorize();
            }
        } else {
            // Cancelling the dialog reports a generic failure to whichever callback is current at
            // that time.
            if (authDialog == null) {
                authDialog = new WebDialog();
                authDialog.setListener(new WebDialog.WebDialogListener() {
                    @Override
                    public void onWebResult(String result, int code, String msg) {
                        loginHandler.handleWebResult(result, code, msg);
                    }

                    @Override
                    public void onCancel() {
                        if (callback != null) {
                            callback.onLoginFailure(CommonResult.getFailure());
                        }
                    }
                });
            }
            authDialog.show(activity);
        }
    }

    /**
     * Passes the configured app id and the fixed scene id 1020 to the anti-cheat check; nothing
     * happens if antiCheat is null.
     */
    public void startAntiCheatCheck(Activity activity, final CallbackListener callback) {
        SdkManager.getInstance().getUrlConfig();
        String gameId = SdkConfig.getInstance().getAppId();

        int sceneId = 1020;

        if (antiCheat != null) {
            antiCheat.check(activity, gameId, sceneId, callback);
        }
    }

    public void startAntiCheat() {
        if (antiCheat != null) {
            antiCheat.start();
        }
    }

    /**
     * Returns true only when both the quick-play and the host-game checks pass. In that case it
     * shows a restart prompt whose button reports a cancel to the current callback and then sends
     * kill requests to the host providers.
     */
    public boolean checkQuickPlayEnv() {
        // 快玩环境 → 弹提示
        if (CommonUtils.isKuaiWanEnvironment(activity) && CommonUtils.isHostGameEnv(activity)) {
            LogUtils.info(tag, "游戏环境 = 快玩");
            RichTextDialog dialog = new RichTextDialog();
            dialog.setTitle("温馨提示")
                    .setHtmlContent("登录状态已失效，请重新启动以继续游戏")
                    .setButtonText("我知道了")
                    .setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Fast repeat taps are ignored, so the cancel and the kill requests
                            // run once per accepted tap.
                            if (ClickUtils.isFastClick()) {
                                return;
                            }
                            if (callback != null) {
                                callback.onLoginFailure(CommonResult.getCancelled());
                            }
                            notifyGameKill();
                        }
                    })
                    .show(activity);
            return true;
        } else {
            LogUtils.info(tag, "游戏环境 = 不是快玩");
        }
        return false;
    }

    /**
     * Queries a kill path for this package on the host-game provider and then on the cloud-game
     * provider. Each query is wrapped separately, so a failure on the first still lets the second
     * run, and any returned cursor is closed.
     */
    public void notifyGameKill() {
        try {
            String url = "content://com.hykb.hostgame/kill_" + activity.getPackageName();
            LogUtils.info(tag, "path = " + url);
            Uri path = Uri.parse(url);
            Cursor cursor = activity.getContentResolver().query(path, null, null, null, null);
            if (cursor != null) cursor.close();
        } catch (Exception ignored) {

        }

        try {
            String url = "content://com.hykb.cloudgame/kill_" + activity.getPackageName();
            LogUtils.info(tag, "path = " + url);
            Uri path = Uri.parse(url);
            Cursor cursor = activity.getContentResolver().query(path, null, null, null, null);
            if (cursor != null) cursor.close();
        } catch (Exception ignored) {

        }
    }
}
