/*
 * Turns the reply to the access-token request into a TokenResponse for the model's caller.
 * onFailure logs and forwards the code and message. onSuccess parses the JSON body and passes a
 * response on whatever its code, unless the body is not JSON.
 */
package com.m3839.sdk.login;

import org.json.JSONException;
import org.json.JSONObject;

import com.m3839.sdk.common.bean.ApiResponse;
import com.m3839.sdk.common.mvp.Callback;
import com.m3839.sdk.common.mvp.DataCallback;
import com.m3839.sdk.common.http.callback.JsonCallback;
import com.m3839.sdk.common.util.LogUtils;

public final class AccessTokenCallback implements JsonCallback {
    public final LoginModel model;
    public final DataCallback callback;

    public AccessTokenCallback(LoginModel model, Callback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public final void onFailure(int code, String msg) {
        LogUtils.log(model.tag, "accessToken onResponseError code:" + code + ",msg:" + msg);
        if (callback != null) {
            callback.onFailure(code, msg);
        }
    }

    @Override
    public final void onSuccess(String response) throws JSONException {
        LogUtils.log(model.tag, "accessToken onResponseSuccess");
        JSONObject jsonObject = new JSONObject(response);
        ApiResponse<TokenInfo> response2 = new TokenResponse();
        response2.setCode(jsonObject.optInt("code"));
        TokenInfo info = new TokenInfo();
        response2.setData(info);
        // Only code 100 reads result.access_token. Any other code still reaches callback.onSuccess
        // with an empty TokenInfo, so the caller must check getCode. A body that is not JSON
        // throws from the JSONObject constructor instead.
        if (response2.getCode() == 100) {
            JSONObject result = jsonObject.optJSONObject("result");
            if (result != null) {
                info.setAccessToken(result.optString("access_token"));
            }
        }
        if (callback != null) {
            callback.onSuccess(response2);
        }
    }
}
