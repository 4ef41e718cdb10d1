/*
 * Passes browserB's results to AuxsManager's dialogListener as a plain code and message, dropping
 * the raw string. Nothing happens while no listener is set.
 */
package com.m3839.sdk.auxs;

import com.m3839.sdk.auxs.callback.ErrorCallback;
import com.m3839.sdk.common.callback.OnResultListener;

public final class ErrorForwarder implements OnResultListener<String> {
    public final AuxsManager owner;

    public ErrorForwarder(AuxsManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String raw, int code, String msg) {
        ErrorCallback listener = owner.dialogListener;
        if (listener != null) {
            listener.onError(code, msg);
        }
    }
}
