package com.m3839.sdk.login;

import com.m3839.sdk.common.model.BaseModel;
import com.m3839.sdk.common.mvp.Callback;

/**
 * Every static tag accessor returns the same inherited tag.
 */
public final class LoginModel extends BaseModel<LoginObserver> implements UserGrantApi {
    public LoginModel(LoginObserver loginObserver) {
        super(loginObserver);
    }

    public static String getTag(LoginModel model) {
        return model.tag;
    }

    public static String getRequestTag(LoginModel model) {
        return model.tag;
    }

    public static String getResponseTag(LoginModel model) {
        return model.tag;
    }

    public static String getErrorTag(LoginModel model) {
        return model.tag;
    }

    public static String getTokenKey(LoginModel model) {
        return model.tag;
    }

    public static String getGrantKey(LoginModel model) {
        return model.tag;
    }

    @Override
    public final void requestLogin(String userId, String userName, String type, String token, Callback callback) {
        // The user name is not sent in the request; it is only handed to the callback.
        LoginApi.requestUserGrant(userId, type, token, new LoginRequestCallback(this, callback, userId, userName, type, token
        ));
    }

    public final void requestAccessToken(String userId, String type, String token, Callback callback) {
        LoginApi.requestAccessToken(userId, type, token, new AccessTokenCallback(this, callback));
    }
}
