/*
 * Rich-text dialog used when login is limited. initListeners attaches its click and cancel
 * listeners. handleAction maps an action id onto exit, cancel or retry, and reports results
 * through the legacy callback held by LoginManager.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.bean.ApiResponse;
import com.m3839.sdk.common.dialog.RichTextDialog;
import com.m3839.sdk.common.result.CommonResult;
import com.m3839.sdk.common.util.ClickUtils;
import com.m3839.sdk.common.util.CommonUtils;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.login.callback.LegacyLoginCallback;

/**
 * Dialog that dispatches login actions.
 */
public final class LoginLimitDialog extends RichTextDialog {

    public final void initListeners() {
        setClickListener(new ErrorDialogClickListener(this));

        setCancelListener(new LoginDialogClickListener(this));
    }

    /**
     * Static, taking the dialog to reach its tag, activity and dismiss. Action ids other than the
     * three below are logged and then ignored.
     */
    public static void handleAction(LoginLimitDialog ld,int actionId) {
        LogUtils.log(ld.tag, "handleAction action:" + actionId);

        switch (actionId) {
            // Exit only reports CommonResult.exit(); the dialog stays open and the activity keeps
            // running.
            case 20005: // exit
                if (LoginManager.getLoginCallback() != null) {
                    ApiResponse response = CommonResult.exit();
                    LoginManager.getLoginCallback().onError(response.getCode(), response.getMessage());
                }
                break;

            case 20003: // cancel
                // A tap for which ClickUtils.isFastClick is true is dropped before any dismiss or
                // callback.
                if (ClickUtils.isFastClick()) {
                    return;
                }

                ld.dismiss();

                // Read again after dismiss; nothing is reported when no legacy callback is
                // registered.
                LegacyLoginCallback loginCallback = LoginManager.getLoginCallback();
                if (loginCallback != null) {
                    ApiResponse response = CommonResult.getCancelled();
                    loginCallback.onError(response.getCode(), response.getMessage());
                }

                // The host activity is finished only after the cancel has been reported.
                CommonUtils.finish(ld.activity);
                break;

            case 20004: // retry
                // Retry starts a new login without dismissing this dialog.
                UserLoginManager.getInstance().login(ld.activity);
                break;
        }
    }

}
