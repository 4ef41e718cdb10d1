/*
 * Turns the config endpoint's JSON body into a ForceSdkConfig and forwards it, or an error, to the
 * DataCallback given by ForceSdkApi. A reply with code 1000 is parsed section by section, and the
 * two popup arrays go through ForceSdkApi's parse helpers. Any other code goes to handleFailure
 * with the reply's own msg.
 */
package com.m3839.sdk.auxs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.m3839.sdk.common.mvp.DataCallback;
import com.m3839.sdk.common.http.callback.BaseJsonCallback;

public final class ForceSdkResponseHandler extends BaseJsonCallback {
    public final ForceSdkApi api;
    public final DataCallback callback;

    public ForceSdkResponseHandler(ForceSdkApi forceSdkApi, DataCallback cb) {
        this.api = forceSdkApi;
        this.callback = cb;
    }

    @Override
    public final void handleSuccess(String body) throws JSONException {
        JSONObject json = new JSONObject(body);
        // getInt and getString throw JSONException when code or msg is missing, and that exception
        // propagates out of this method.
        int code = json.getInt("code");
        String msg = json.getString("msg");
        JSONObject data = json.optJSONObject("data");

        if (code == 1000) {
            JSONObject forceUpdateJson = data.optJSONObject("forceUpdate");
            // The ForceUpdate and both CodeInfo objects are always created, and each is handed
            // whatever optJSONObject returned, which is null when its key is absent.
            ForceUpdate forceUpdate = new ForceUpdate();
            forceUpdate.parseJson(forceUpdateJson);

            JSONObject activationJson = data.optJSONObject("activationCode");
            CodeInfo activationCode = new CodeInfo();
            activationCode.parseJson(activationJson);

            JSONObject giftBagJson = data.optJSONObject("giftBagCode");
            CodeInfo giftBagCode = new CodeInfo();
            giftBagCode.parseJson(giftBagJson);

            // optInt yields 0 when fastCheck is missing.
            int fastCheck = data.optInt("fastCheck");

            JSONArray popupsArray = data.optJSONArray("popup");
            HashMap<Integer, PopupPage> popups = ForceSdkApi.parsePopups(api, popupsArray);

            JSONArray evaPopupArray = data.optJSONArray("evaPopup");
            ArrayList<PopupPage> evaPopups = ForceSdkApi.parseEvaPopups(api, evaPopupArray);

            ForceSdkConfig config = new ForceSdkConfig(forceUpdate, activationCode, giftBagCode, fastCheck, popups, evaPopups);
            if (callback != null) {
                callback.onSuccess(config);
            }
        } else {
            // Reuses the failure path, so the page receives the server's own code and msg.
            handleFailure(code, msg);
        }

    }

    @Override
    public final void handleFailure(int errorCode, String detail) {
        if (callback != null) {
            callback.onFailure(errorCode, detail);
        }
    }
}
