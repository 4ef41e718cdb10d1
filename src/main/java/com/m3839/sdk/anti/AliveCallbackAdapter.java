/*
 * Passes the alive-check outcome to the session's view: a success value goes to onAliveResult, and
 * an error goes to showError.
 */
package com.m3839.sdk.anti;

import com.m3839.sdk.common.mvp.AliveCallback;
import com.m3839.sdk.common.util.LogUtils;

public final class AliveCallbackAdapter implements AliveCallback {

    public final AntiSession host;

    public AliveCallbackAdapter(AntiSession host) {
        this.host = host;
    }

    @Override
    public void onSuccess(Object alive) {
        // The value is cast to Boolean, so anything else passed here throws ClassCastException.
        host.view.onAliveResult((Boolean) alive);
    }

    @Override
    public void onError(int code, String msg) {
        LogUtils.e(AntiSession.logTag, "code = " + code + ",msg = " + msg);
        // Errors are logged with the session tag, then handed to the view.
        host.view.showError(code, msg);
    }
}
