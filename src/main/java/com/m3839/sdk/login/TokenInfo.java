/*
 * Carries the access token that AccessTokenCallback reads from a code-100 reply.
 */
package com.m3839.sdk.login;

public final class TokenInfo {
    public String accessToken;

    public final String getAccessToken() {
        return this.accessToken;
    }

    public final void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

}
