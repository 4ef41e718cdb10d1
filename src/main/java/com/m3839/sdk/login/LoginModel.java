/*
 * Sends the user/grant login and the access-token requests for its LoginObserver, wrapping the
 * caller's Callback in LoginRequestCallback or AccessTokenCallback.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.model.BaseModel;
import com.m3839.sdk.common.mvp.Callback;

public final class LoginModel extends BaseModel<LoginObserver> implements UserGrantApi {
    public LoginModel(LoginObserver loginObserver) {
        super(loginObserver);
    }

    @Override
    public final void requestLogin(String userId, String nick, String type, String token, Callback callback) {
        // The nick is not part of the grant request; it rides in the callback with the other
        // credentials.
        LoginApi.requestUserGrant(userId, type, token, new LoginRequestCallback(this, callback, userId, nick, type, token
        ));
    }

    public final void requestAccessToken(String userId, String type, String token, Callback callback) {
        LoginApi.requestAccessToken(userId, type, token, new AccessTokenCallback(this, callback));
    }
}
