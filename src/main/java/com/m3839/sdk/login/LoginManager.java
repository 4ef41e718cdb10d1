/*
 * Static entry points of the login SDK: they set config, run the game-init check, restore a cached
 * login and then start anti-addiction checks and the user center. Listeners are kept in static
 * fields and read back through getters inside the nested callbacks, so the callback set by initSdk
 * or loginLegacy is the one used when replies arrive later. The cached-login path runs from
 * initSdk through onGameStatus and proceedLogin to performLogin. A successful login from either
 * entry calls startAntiAddiction and then showUserCenter.
 */
package com.m3839.sdk.login;

import android.app.Activity;
import android.text.TextUtils;

import com.m3839.sdk.anti.callback.CallbackListener;
import com.m3839.sdk.common.SdkConfig;
import com.m3839.sdk.common.bean.ApiResponse;
import com.m3839.sdk.common.result.CommonResult;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.UserUtils;
import com.m3839.sdk.login.callback.ErrorCallback;
import com.m3839.sdk.login.callback.LegacyLoginCallback;
import com.m3839.sdk.login.callback.LegacyResultCallback;
import com.m3839.sdk.login.callback.LoginResultCallback;
import com.m3839.sdk.login.user.UserInfo;

import usercenter.ui.core.manager.UserCenterManager;
import usercenter.ui.core.manager.listener.UserCenterListener;

public class LoginManager {
    private static String TAG = "LoginSdk";
    private static LoginResultCallback logoutListener;
    private static LegacyLoginCallback loginListener;
    private static LegacyResultCallback legacyLoginListener;
    private static ErrorCallback tokenListener;

    public static String getTag() {
        return TAG;
    }

    /**
     * Stores the app id, context and screen orientation before any request, keeps the callback in
     * loginListener and turns logging on. If already initialized, the last login info is reported;
     * an error passes its code and message; a game status starts the cached login.
     */
    @Deprecated
    public static void initSdk(Activity activity, String appId, final int screenOrientation, LegacyLoginCallback callback) {
        SdkConfig.getInstance().setAppId(appId);
        SdkConfig.getInstance().init(activity.getApplicationContext());
        SdkConfig.getInstance().setScreenOrientation(screenOrientation);
        loginListener = callback;
        LogUtils.init(true);
        LogUtils.log(TAG, "initSdk");

        GameInitManager.getInstance().login(activity, new LoginStateListener() {
            @Override
            public void onAlreadyInitialized() {
                LogUtils.log(getTag(), "onInitedListener");
                if (getLoginListener() != null) {
                    getLoginListener().onSuccess(getLastLoginInfo());
                }
            }

            @Override
            public void onError(CommonResult error) {
                LogUtils.log(getTag(), "onInitFailureListener");
                if (getLoginListener() != null) {
                    getLoginListener().onError(error.getCode(), error.getMessage());
                }
            }

            @Override
            public void onGameStatus(GameStatus gameStatus) {
                LogUtils.log(getTag(), "onInitSuccessListener doInitSuccess");
                // The screen type must be stored before proceedLogin, because showUserCenter reads
                // it after login and does nothing when it is 0.
                SdkConfig.getInstance().setScreenType(gameStatus.getEjection());

                proceedLogin(activity, gameStatus);
            }

        });
    }

    /**
     * Quick-play login that reports through onResult. Failure gives false, the error code and null
     * info. Success gives true and the last login info, after which anti-addiction and the user
     * center start.
     */
    @Deprecated
    public static void loginLegacy(Activity activity, LegacyResultCallback callback) {
        SdkConfig.getInstance().init(activity.getApplicationContext());
        legacyLoginListener = callback;

        UserLoginManager.getInstance().loginWithQuickPlay(activity, new LoginCallback() {
            @Override
            public void onLoginFailure(CommonResult error) {
                if (getLegacyLoginListener() != null) {
                    getLegacyLoginListener().onResult(false, error.getCode(), null);
                }
            }

            @Override
            public void onLoginSuccess(int code, String msg) {
                if (getLegacyLoginListener() != null) {
                    getLegacyLoginListener().onResult(true, code, getLastLoginInfo());
                }

                startAntiAddiction(activity);
                showUserCenter(activity);
            }
        });

    }

    /**
     * Public entry to the cached-login flow; it only delegates to performLogin.
     */
    public static void proceedLogin(Activity activity, GameStatus gameStatus) {
        performLogin(activity, gameStatus);
    }

    private static void performLogin(Activity activity, GameStatus gameStatus) {
        // Without a valid cached login the cache is cleared and the listener gets onSuccess(null).
        // The same null is sent for a failed login and for a caught exception, so null info stands
        // for every no-login outcome.
        try {
            if (!isLoginValid(gameStatus.getValidity())) {
                UserUtils.clearCache();
                if (loginListener != null) {
                    loginListener.onSuccess(null);
                }
                return;
            }

            // Sends the cached credentials through UserLoginManager. On success, anti-addiction
            // starts before the user center, and only then is the listener given the session.
            UserInfo info = buildLoginInfo();
            UserLoginManager.getInstance().loginWithParams(activity, info.getUserId(), info.getNick(), info.getType(), info.getToken(), new LoginCallback() {
                @Override
                public void onLoginFailure(CommonResult error) {
                    LogUtils.log(getTag(), "onLoginFailureListener code:" + error.getCode() + ",msg:" + error.getMessage());
                    UserUtils.clearCache();
                    if (LoginManager.getLoginListener() != null) {
                        LoginManager.getLoginListener().onSuccess(null);
                    }
                }

                @Override
                public void onLoginSuccess(int code, String msg) {
                    LogUtils.log(getTag(), "onLoginSuccessListener code:" + code + ",msg:" + msg + ",name:" + Thread.currentThread().getName());
                    startAntiAddiction(activity);
                    showUserCenter(activity);
                    if (LoginManager.getLoginListener() != null) {
                        LoginManager.getLoginListener().onSuccess(getLastLoginInfo());
                    }
                }
            });

        } catch (Exception ignored) {
            // Any exception in the flow is reported like an invalid login, with onSuccess(null).
            LegacyLoginCallback callback = loginListener;
            if (callback != null) {
                callback.onSuccess(null);
            }
        }
    }

    /**
     * A long-term login is valid whenever a union id is cached, whatever the validity. Otherwise a
     * union id is required, validity must be positive, and the comparison treats the first login
     * time as seconds. Example: validity 7 and firstTime 1,000,000 give expireTime 1,604,800. The
     * login then holds while the current millisecond time is above 1,000,000,000 and below
     * 1,604,800,000.
     */
    private static boolean isLoginValid(int validity) {
        if (UserUtils.isLongTermLogin()) {
            if (!TextUtils.isEmpty(UserUtils.getCacheUnionId())) {
                return true;
            }
        } else {
            if (TextUtils.isEmpty(UserUtils.getCacheUnionId())) {
                return false;
            }

            // 有效期单位为天
            if (validity > 0) {
                long firstTime = UserUtils.getFirstLoginTime();
                long expireTime = validity * 86400L + firstTime;
                long currentTime = System.currentTimeMillis();
                LogUtils.log(TAG, "validity:" + validity + ",firstTime:" + firstTime
                        + ",expireTime:" + expireTime + ",currentTime:" + currentTime);
                if (firstTime > 0 && expireTime * 1000 > currentTime && firstTime * 1000 < currentTime) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns null unless the SDK is initialized and a non-empty union id is cached. The nick
     * comes from its own cache entry and the access token from UserLoginManager.
     */
    private static UserInfo buildLoginInfo() {
        if (SdkConfig.getInstance().isInitialized()) {
            String cachedUnionId = UserUtils.getCacheUnionId();
            if (!TextUtils.isEmpty(cachedUnionId)) {
                // The cache is split on a literal pipe, and indexes 1 and 2 are read, so fewer
                // than three parts give no login info.
                String[] fields = cachedUnionId.split("\\|");
                if (fields != null && fields.length > 2) {
                    UserInfo info = new UserInfo(fields[0], UserUtils.getCacheNick(), fields[1], fields[2]);
                    info.setAccessToken(UserLoginManager.getInstance().getAccessToken());
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Calls startAntiCheat on the shared UserLoginManager before clearing its login session for
     * the activity. The user center's exit action also runs this.
     */
    public static void exitSdk(Activity activity) {
        UserLoginManager manager = UserLoginManager.Holder.INSTANCE;
        manager.startAntiCheat();
        manager.clearLoginSession(activity);
    }

    /**
     * Starts the anti-addiction check after a login. A failure reports the anti error. A logout
     * resets the session before reporting the logout error. Both go to the login listener and the
     * token listener, each if set. A relogin starts the login again for the same activity.
     */
    public static void startAntiAddiction(Activity activity) {
        LogUtils.log("", "anti start");
        UserLoginManager.getInstance().startAntiCheat();
        UserUtils.getCacheState();
        UserLoginManager.getInstance().startAntiCheatCheck(activity, new CallbackListener() {
            @Override
            public void onSuccess() {
                // The user may play: the login was already reported.
            }

            @Override
            public void onFailure() {
                if (LoginManager.getLoginListener() != null) {
                    ApiResponse response = CommonResult.antiError();
                    LoginManager.getLoginListener().onError(response.getCode(), response.getMessage());
                }
                if (LoginManager.getTokenListener() != null) {
                    ApiResponse response = CommonResult.antiError();
                    LoginManager.getTokenListener().onError(response.getCode(), response.getMessage());
                }
            }

            public void onLogout() {
                UserLoginManager.getInstance().resetSession();
                if (LoginManager.getLoginListener() != null) {
                    ApiResponse response = CommonResult.logoutError();
                    LoginManager.getLoginListener().onError(response.getCode(), response.getMessage());
                }
                if (LoginManager.getTokenListener() != null) {
                    ApiResponse response = CommonResult.logoutError();
                    LoginManager.getTokenListener().onError(response.getCode(), response.getMessage());
                }
            }

            public void onRelogin() {
                // Starts the login again on the shared UserLoginManager instance.
                UserLoginManager.Holder.INSTANCE.login(activity);
            }
        });
    }

    /**
     * getLoginListener and getLoginCallback return the same field, as do getLogoutListener and
     * getLogoutCallback.
     */
    public static LegacyLoginCallback getLoginListener() {
        return loginListener;
    }

    public static LegacyLoginCallback getLoginCallback() {
        return loginListener;
    }

    public static LoginResultCallback getLogoutListener() {
        return logoutListener;
    }

    public static LoginResultCallback getLogoutCallback() {
        return logoutListener;
    }


    public static LegacyResultCallback getLegacyLoginListener() {
        return legacyLoginListener;
    }

    public static ErrorCallback getTokenListener() {
        return tokenListener;
    }

    public static UserInfo getLastLoginInfo() {
        return UserLoginManager.Holder.INSTANCE.loginSession;
    }

    /**
     * Shows the user center unless the screen type is 0. Its error is reported as the logout error
     * to the login and logout listeners, each if set, and its exit runs exitSdk.
     */
    public static void showUserCenter(final Activity activity) {
        int type = SdkConfig.getInstance().getScreenType();
        if (type == 0) {
            return;
        }
        UserCenterManager.getController().show(activity, new UserCenterListener() {
            @Override
            public void onError() {
                ApiResponse response = CommonResult.logoutError();
                if (loginListener != null) {
                    loginListener.onError(response.getCode(), response.getMessage());
                }
                if (logoutListener != null) {
                    logoutListener.onError(response.getCode(), response.getMessage());
                }
            }

            @Override
            public void onExit() {
                exitSdk(activity);
            }
        });
    }
}
