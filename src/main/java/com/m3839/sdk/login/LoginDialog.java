/*
 * Error dialog that shows nothing inside a listed host app and returns itself, so callers chain on
 * it as usual.
 */
package com.m3839.sdk.login;

import android.app.Activity;

import com.m3839.sdk.common.dialog.BaseDialog;
import com.m3839.sdk.common.dialog.ErrorDialog;

/**
 * 登录弹窗
 */
public final class LoginDialog extends ErrorDialog {

    @Override
    public BaseDialog show(Activity activity, int code) {
        if (HostAppChecker.isHostApp(activity)) {
            return this;
        }
        return super.show(activity, code);
    }
}
