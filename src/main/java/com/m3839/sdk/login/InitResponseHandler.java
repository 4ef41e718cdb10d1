/*
 * Turns the raw init response body into a LoginResponse that carries a GameStatus and passes it to
 * the callback. An empty body or a parse exception becomes onError(-1, ...), and transport
 * failures are forwarded unchanged. Code 1000 fills game info and 1102 fills maintenance text; any
 * other code still reaches onSuccess, with an empty GameStatus, for the callback to interpret.
 * Every path checks the callback for null.
 */
package com.m3839.sdk.login;

import android.content.Context;
import android.text.TextUtils;

import com.m3839.sdk.common.R;
import com.m3839.sdk.common.SdkConfig;
import com.m3839.sdk.common.mvp.ResponseCallback;
import com.m3839.sdk.common.http.callback.JsonCallback;
import com.m3839.sdk.common.util.LogUtils;

import org.json.JSONObject;

public final class InitResponseHandler implements JsonCallback {
    public final GameInitModel model;
    public final ResponseCallback callback;

    public InitResponseHandler(GameInitModel model, LoginInitializerCallback callback) {
        this.model = model;
        this.callback = callback;
    }


    @Override
    public final void onSuccess(String responseBody) {
        // Logged under the model's tag.
        LogUtils.log(model.tag, "init onResponseSuccess response:" + responseBody);

        // A null or empty body needs SdkConfig to hold a context, because the message is loaded
        // from resources.
        if (TextUtils.isEmpty(responseBody)) {
            if (callback != null) {
                Context context = SdkConfig.getInstance().getContext();
                String message = context.getString(R.string.empty_response);
                callback.onError(-1, message);
            }
            return;
        }

        try {
            JSONObject json = new JSONObject(responseBody);
            int errCode = json.optInt("code");
            String errMsg = json.optString("msg");
            // optJSONObject gives null when "data" is absent or is not an object; parsing then
            // throws for codes 1000 and 1102, and the catch reports it.
            JSONObject data = json.optJSONObject("data");

            LoginResponse response = new LoginResponse();
            response.setCode(errCode);
            response.setMessage(errMsg);

            // Attached before parsing, so every successful response carries a non-null GameStatus.
            GameStatus status = new GameStatus();
            response.setData(status);

            // For example, code 1102 fills only maintenanceContent, and code 1200 would leave
            // every field at its default.
            switch (errCode) {
                case 1000:
                    status.parseGameInfo(data);
                    break;

                case 1102:
                    status.parseMaintenance(data);
                    break;
            }

            if (callback != null) {
                callback.onSuccess(response);
            }
        } catch (Exception e) {
            // Covers malformed JSON and a missing data object; the code is always -1, and the
            // message is the exception's.
            if (callback != null) {
                callback.onError(-1, e.getMessage());
            }
        }
    }

    @Override
    public final void onFailure(int errCode, String errMsg) {
        // Transport failures keep the HTTP layer's code and message.
        LogUtils.log(model.tag, "init onResponseError code:" + errCode + ",msg:" + errMsg);

        if (callback != null) {
            callback.onError(errCode, errMsg);
        }
    }
}
