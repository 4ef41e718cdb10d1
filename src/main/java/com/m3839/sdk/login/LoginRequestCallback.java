/*
 * Parses the login endpoint's JSON reply into a UserInfoResponse that wraps a UserTokenInfo, then
 * hands it to the supplied Callback. Transport errors keep their own code. An empty body or any
 * exception while parsing reports -1 through onError. Every parsed code goes to onSuccess,
 * including unknown ones, which are also passed to LoginApi.reportVerifyError. For code 1000 the
 * fcm switch is stored first, and an access token is requested through the model with the uid,
 * login type and token kept from construction.
 */
package com.m3839.sdk.login;

import android.text.TextUtils;

import com.m3839.sdk.common.SdkConfig;
import com.m3839.sdk.common.R;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.mvp.Callback;
import com.m3839.sdk.common.http.callback.RequestCallback;

import java.util.Map;

import org.json.JSONObject;

/**
 * 登录接口回调处理
 */
public final class LoginRequestCallback implements RequestCallback {

    /**
     * May be null; every use checks it first, so a null callback simply drops the outcome.
     */
    public final Callback callback;
    public final LoginModel model;
    /**
     * uid, loginType and token are read only for the access-token request on code 1000.
     */
    public final String uid;
    public final String loginType;
    public final String token;

    public LoginRequestCallback(LoginModel model, Callback callback, String uid, String nick, String loginType, String token) {
        this.model = model;
        this.callback = callback;
        this.uid = uid;
        this.loginType = loginType;
        this.token = token;
    }

    @Override
    public void onError(String url, Map<String, Object> params,int code, String msg) {
        LogUtils.info(model.tag, "login onResponseError code:" + code + ",msg:" + msg);
        if (callback != null) {
            callback.onError(code, msg);
        }
    }

    @Override
    public void onSuccess(String url, Map<String, Object> params, String response) {
        LogUtils.info(model.tag, "login onResponseSuccess response:" + response);
        if (TextUtils.isEmpty(response)) {
            if (callback != null) {
                callback.onError(-1,
                        SdkConfig.getInstance().getContext().getString(R.string.j));
            }
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            final UserInfoResponse result = new UserInfoResponse();
            // optInt yields 0 when "code" is missing, and 0 then takes the default branch.
            result.setCode(jsonObject.optInt("code"));
            result.setMessage(jsonObject.optString("msg"));
            LogUtils.info(model.tag, "code:" + result.getCode() + ":" + result.getMessage());
            final UserTokenInfo userInfo = new UserTokenInfo();
            result.setData(userInfo);
            // data may be null; codes 1000 and 2002 read it directly, and the resulting exception
            // ends in the catch block as an onError with -1.
            JSONObject data = jsonObject.optJSONObject("data");
            switch (result.getCode()) {
                // For 1000, an access token is fetched before success is reported. Success is
                // reported even if that request fails, in which case the access token stays unset.
                case 1000:
                    int fcm = data.optInt("fcm");
                    SdkConfig.getInstance().setFcmSwitch(fcm);
                    LogUtils.info(model.tag, "get access token");
                    model.requestAccessToken(uid, loginType, token, new Callback() {
                        @Override
                        public void onSuccess(Object response) {
                            TokenResponse tokenResult = (TokenResponse) response;
                            // Only token code 100 sets the access token; any other code still
                            // reports success with the token unset.
                            if (tokenResult.getCode() == 100) {
                                userInfo.setAccessToken(tokenResult.getData().getAccessToken());
                            }
                            if (callback != null) {
                                callback.onSuccess(result);
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            if (callback != null) {
                                callback.onSuccess(result);
                            }
                        }
                    });
                    break;
                case 2002:
                    // There is no break here on purpose: 2002 stores "content" as the notice and
                    // then falls into the 2003 success path.
                    userInfo.setNoticeContent(data.optString("content"));
                case 2003:
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                    break;
                default:
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                    // The caller is notified first, and the report runs afterwards for every code
                    // other than 1000, 2002 and 2003.
                    LoginApi.reportVerifyError(url, result.getCode(), result.getMessage());
                    break;
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(-1, e.getMessage());
            }
        }
    }
}
