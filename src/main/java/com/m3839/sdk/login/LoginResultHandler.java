/*
 * Turns authorization results into a server login check and routes the verdict to the host's
 * LoginEvents methods. Results arrive from the authorization activity through
 * handleActivityResult, or from the web dialog through handleWebResult. Both paths call checkUser
 * when the credentials are present. checkUser sends the request through api, cast to UserGrantApi.
 * The token from a code-1000 reply is kept in accessToken for UserLoginManager to read.
 */
package com.m3839.sdk.login;

import android.content.Intent;
import android.text.TextUtils;

import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.UserUtils;
import com.m3839.sdk.common.result.CommonResult;
import com.m3839.sdk.common.result.Result;
import com.m3839.sdk.common.SdkConfig;
import com.m3839.sdk.common.R;
import com.m3839.sdk.common.base.BaseHandler;
import com.m3839.sdk.common.mvp.Callback;
import com.m3839.sdk.common.mvp.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录回调处理
 */
public final class LoginResultHandler extends BaseHandler implements LoginObserver {

    /**
     * Assigned only on a 1000 reply and never cleared in this class, so it keeps the last value
     * across later failed logins.
     */
    public String accessToken;

    public LoginResultHandler(LoginEvents host) {
        super(host);
    }

    @Override
    public Request createRequest() {
        return new LoginModel(this);
    }

    /**
     * A resultCode of 100 with data means credentials came back, and 2002 with data carries a
     * failure message. Any other case, including a null intent, ends as a generic failure.
     * requestCode is only logged.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.info(tag, "checkLoginActivityResult requestCode:" + requestCode + ",resultCode:" + resultCode);
        if (resultCode == 100 && data != null) {
            String uid = data.getStringExtra("user_info_sdk_id");
            String token = data.getStringExtra("user_info_sdk_token");
            String loginType = data.getStringExtra("user_info_sdk_type");
            String nick = data.getStringExtra("user_info_sdk_nick");
            LogUtils.info(tag, "uid：" + uid + "，type：" + loginType + ",nick：" + nick);
            // All four fields must be non-empty; for example an empty nick alone sends the
            // unknown-error result to the host and reports the raw values.
            if (!TextUtils.isEmpty(uid)
                    && !TextUtils.isEmpty(loginType)
                    && !TextUtils.isEmpty(token)
                    && !TextUtils.isEmpty(nick)) {
                LogUtils.info(tag, "checkLoginActivityResult checkUser");
                checkUser(uid, nick, loginType, token);
            } else {
                Result result = CommonResult.getUnknownError();
                ((LoginEvents) host).onFailure(result.getCode(), result.getMessage());
                LogUtils.info(tag, "checkLoginActivityResult onLoginFailure");
                String msg = "用户数据异常:uid=" + uid + ",type=" + loginType + ",token=" + token + ",nick=" + nick;
                LoginApi.reportAuthFailure(result.getCode(), msg);
            }
        } else if (resultCode == 2002 && data != null) {
            String msg = data.getStringExtra("user_info_sdk_failmsg");
            // getStringExtra gives null when the message extra is absent, and that null is passed
            // on as the message.
            Result result = new CommonResult(resultCode, msg);
            ((LoginEvents) host).onFailure(result.getCode(), result.getMessage());
            LoginApi.reportAuthFailure(result.getCode(), result.getMessage());
        } else {
            Result result = CommonResult.getFailure();
            ((LoginEvents) host).onFailure(result.getCode(), result.getMessage());
        }
    }


    public void handleWebResult(String result, int code, String msg) {
        LogUtils.info(tag, "checkLoginWebResult code:" + code + ",msg:" + msg);
        // Only code 100 with a non-empty body proceeds. A 100 with an empty body or malformed JSON
        // only logs, so the host gets no event on those paths.
        if (code == 100) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws when a key is missing, so all four keys must be present for
                    // checkUser to run.
                    String userId = jsonObject.getString("userId");
                    String nick = jsonObject.getString("nick");
                    String token = jsonObject.getString("token");
                    String loginType = jsonObject.getString("loginType");
                    checkUser(userId, nick, loginType, token);
                } catch (JSONException e) {
                    LogUtils.error(tag, "e:" + e.getMessage());
                }
            }
        } else {
            ((LoginEvents) host).onFailure(code, "");
        }
    }

    /**
     * Sends the credentials for server verification and dispatches on the reply code. Both
     * callbacks return early once the host reports it is detached, so nothing is saved or shown
     * after that.
     */
    public void checkUser(String uid, String nick, String loginType, String token) {
        ((UserGrantApi) api).requestLogin(uid, nick, loginType, token, new Callback() {
            @Override
            public void onSuccess(Object response) {
                final UserInfoResponse result = (UserInfoResponse) response;
                if (((LoginEvents) host).isDetached()) {
                    return;
                }
                switch (result.getCode()) {
                    // For 1000, stored user data is cleared before the new nick, account and login
                    // time are saved, so no stale fields remain. Login time is in seconds, for
                    // example 1700000000123 ms is saved as 1700000000. onLoginSuccess runs last because it
                    // reads these saved values back.
                    case 1000:
                        UserUtils.clear();
                        UserUtils.saveNick(nick);
                        accessToken = result.getData().getAccessToken();
                        UserUtils.saveAccount(uid, loginType, token);
                        UserUtils.saveLoginTime(System.currentTimeMillis() / 1000);
                        ((LoginEvents) host).onLoginSuccess();
                        break;
                    // 2002 passes the server's "content" text as the notice message.
                    case 2002:
                        ((LoginEvents) host).onLoginLimitNotice(result.getData().getNoticeContent(),
                                SdkConfig.getInstance().getContext().getString(R.string.b),
                                SdkConfig.getInstance().getContext().getString(R.string.e));
                        break;
                    // 2003 shows the limit dialog with the reply's message rather than any data
                    // field.
                    case 2003:
                        ((LoginEvents) host).onLoginLimited(result.getMessage(),
                                SdkConfig.getInstance().getContext().getString(R.string.b),
                                SdkConfig.getInstance().getContext().getString(R.string.d));
                        break;
                    // Any other code, including the codes LoginRequestCallback reported for
                    // verification, becomes a host failure with the server's code and message.
                    default:
                        ((LoginEvents) host).onFailure(result.getCode(), result.getMessage());
                        break;
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (((LoginEvents) host).isDetached()) {
                    return;
                }
                ((LoginEvents) host).onFailure(code, msg);
            }
        });
    }
}
