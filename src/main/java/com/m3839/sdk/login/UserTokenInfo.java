package com.m3839.sdk.login;

/**
 * Plain holder for a user id and token with no checks; both fields may be null.
 */
public final class UserTokenInfo {
    public String userId;
    public String token;

    public final String getUserId() {
        return userId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final String getToken() {
        return token;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
