/*
 * Forwards results from browserA to AuxsManager's errorListener as a detailed error that includes
 * the raw JSON. Nothing happens when no listener is set.
 */
package com.m3839.sdk.auxs;

import com.m3839.sdk.auxs.callback.DetailedErrorCallback;
import com.m3839.sdk.common.callback.OnResultListener;

public final class ConfigErrorCallback implements OnResultListener<String> {
    public final AuxsManager owner;

    public ConfigErrorCallback(AuxsManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String rawJson, int code, String msg) {
        DetailedErrorCallback listener = owner.errorListener;
        if (listener != null) {
            listener.onDetailedError(code, msg, rawJson);
        }
    }
}
