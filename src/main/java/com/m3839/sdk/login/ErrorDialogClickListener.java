/*
 * Forwards each click on a login-limit dialog button to LoginLimitDialog.handleAction with the
 * fixed code 20003.
 */
package com.m3839.sdk.login;

import android.view.View;

/**
 * 登录限制弹窗按钮点击
 */
public final class ErrorDialogClickListener implements View.OnClickListener {

    public final LoginLimitDialog dialog;
    public final int code = 20003;

    public ErrorDialogClickListener(LoginLimitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        LoginLimitDialog.handleAction(dialog, code);
    }
}
