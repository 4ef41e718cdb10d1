/*
 * Parses the login-switch response for SwitchApi. Only code 1000 is a success and delivers the
 * parsed SwitchConfig; any other code goes through handleFailure with the server's code and
 * message.
 */
package com.m3839.sdk.single;

import com.m3839.sdk.common.mvp.ResponseCallback;
import com.m3839.sdk.common.http.callback.BaseJsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class SwitchResponseHandler extends BaseJsonCallback {
    public final ResponseCallback callback;

    public SwitchResponseHandler(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void handleSuccess(String responseBody) throws JSONException {
        // Malformed JSON throws JSONException out to BaseJsonCallback.
        JSONObject json = new JSONObject(responseBody);
        int errCode = json.optInt("code");
        String errMsg = json.optString("msg");
        JSONObject data = json.optJSONObject("data");
        // Parsed before the code is checked, so a failure response is parsed too.
        SwitchConfig sdk = SwitchConfig.parse(data);

        if (errCode == 1000) {
            // The callback must be non-null on this path; only handleFailure checks it.
            callback.onSuccess(sdk);
        } else {
            handleFailure(errCode, errMsg);
        }
    }

    @Override
    public final void handleFailure(int errCode, String errMsg) {
        if (callback != null) {
            callback.onError(errCode, errMsg);
        }
    }
}
