/*
 * Runs the game-init step for a caller and reports its outcome. login checks the activity, the
 * config assets, the network and any earlier init, then asks the LoginPresenter to start the
 * request. The presenter is built with this manager as its LoginView, and the view methods here
 * pass results to the stored LoginStateListener or show notice and error dialogs. One shared
 * instance keeps the last activity and listener, so each login call replaces both for every later
 * callback.
 */
package com.m3839.sdk.login;

import android.app.Activity;
import android.view.View;

import com.m3839.sdk.common.SdkConfig;
import com.m3839.sdk.common.bean.ErrorBean;
import com.m3839.sdk.common.manager.BaseManager;
import com.m3839.sdk.common.result.CommonResult;
import com.m3839.sdk.common.util.AssetUtils;
import com.m3839.sdk.common.util.ClickUtils;
import com.m3839.sdk.common.util.CommonUtils;
import com.m3839.sdk.common.util.NetworkUtils;
import com.m3839.sdk.common.util.ToastUtils;

/**
 * manager for game init
 */
public final class GameInitManager extends BaseManager implements LoginView {
    /**
     * Listener from the latest login call; the view callbacks null-check it, but the early exits
     * in login call it directly.
     */
    public LoginStateListener listener;
    /**
     * Created once in the constructor with this manager as its view, so it outlives every login
     * call.
     */
    public LoginPresenter initializer;

    public GameInitManager() {
        super();
        initializer = new LoginPresenter(this);
    }

    /**
     * Holder idiom: the JVM creates the instance lazily and only once, on the first getInstance
     * call.
     */
    public static final class LoginInstanceHolder {
        public static final GameInitManager instance = new GameInitManager();
    }

    public static GameInitManager getInstance() {
        return LoginInstanceHolder.instance;
    }

    /**
     * login
     */
    public final void login(Activity activity, LoginStateListener listener) {
        // Stored before any check so that dialogs and later callbacks use this activity; the
        // listener must be non-null, since the early exits below call it without a check.
        this.activity = activity;
        this.listener = listener;

        if (activity == null) {
            listener.onError(CommonResult.getNullActivityError());
            return;
        }

        // Init goes on if at least one of the three .ini assets exists; only when all are missing
        // does it show a toast and return, with no listener callback.
        if (!AssetUtils.exists(activity, "hykb_login.ini")
                && !AssetUtils.exists(activity, "hykb_pay.ini")
                && !AssetUtils.exists(activity, "hykb_anti.ini")) {
            ToastUtils.show("找不到该功能的配置文件，请查看SDK的接入文档");
            return;
        }

        // Without a network, both an error dialog and the listener receive the no-network code,
        // and no request is made.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            showErrorDialog(ErrorBean.of(CommonResult.getNoNetwork().getCode()));
            listener.onError(CommonResult.getNoNetwork());
            return;
        }

        // If already initialized, the listener gets onAlreadyInitialized and no new request is started.
        if (SdkConfig.getInstance().isInitialized()) {
            listener.onAlreadyInitialized();
            return;
        }

        // Starts the request; its answer arrives later through onGameStatus, showNotice or
        // onError.
        initializer.initGame();
    }

    /**
     * Game init answers are dropped once the activity is gone.
     */
    @Override
    public final boolean isDestroyed() {
        return isDetached();
    }

    /**
     * on error
     */
    @Override
    public final void onError(int code, String msg) {

        if (listener != null) {
            listener.onError(new CommonResult(code, msg));
        }

        // The listener always hears the error first. The dialog is skipped for code 1007 and
        // whenever ClickUtils.isFastClick returns true.
        if (code != 1007 && !ClickUtils.isFastClick()) {
            showErrorDialog(ErrorBean.of(code));
        }

    }

    /**
     * game status
     */
    @Override
    public final void onGameStatus(GameStatus gameInfo) {
        if (listener != null) {
            listener.onGameStatus(gameInfo);
        }
    }

    /**
     * show maintenance dialog
     */
    @Override
    public final void showNotice(GameStatus gameInfo) {
        // A new dialog is built each time. Its callback is set after show because it is read only
        // on the confirm click, which reports CommonResult.close() before NoticeDialog finishes
        // the activity.
        NoticeDialog dialog = new NoticeDialog();
        dialog.show(activity, gameInfo.maintenanceContent);
        dialog.listener = new NoticeDialog.NoticeCallback() {
            @Override
            public void onConfirm() {
                if (listener != null) {
                    listener.onError(CommonResult.close());
                }
            }
        };
    }

    /**
     * show error dialog
     */
    @Override
    public final void showErrorDialog(ErrorBean error) {

        LoginDialog dialog = new LoginDialog();
        // Cancel reports a cancelled result to the listener and then finishes the stored activity.
        dialog.setCancelListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onError(CommonResult.getCancelled());
                }

                CommonUtils.finish(activity);
            }
        });

        // The dialog receives only the error code, not a message.
        dialog.show(activity, error.getCode());

    }
}
