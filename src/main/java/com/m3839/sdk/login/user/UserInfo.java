/*
 * Serializable record of a logged-in user: id, nick, type and token from the constructor, plus an
 * access token that is set afterwards. SingleSdk.loadUser copies the id, nick, type and access
 * token into a UnionFcmUser.
 */
package com.m3839.sdk.login.user;

import java.io.Serializable;

public class UserInfo implements Serializable {

    private String userId;
    private String nick;
    private String type;
    private String token;
    /**
     * Not a constructor argument; it stays null until setAccessToken is called.
     */
    private String accessToken;

    public UserInfo(String userId, String nick, String type, String token) {
        this.userId = userId;
        this.nick = nick;
        this.type = type;
        this.token = token;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getNick() {
        return nick;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getType() {
        return type;
    }

    /**
     * The output includes both token values in full.
     */
    @Override
    public String toString() {
        return "HykbUser{" +
                "userId='" + userId + '\'' +
                ", nick='" + nick + '\'' +
                ", type='" + type + '\'' +
                ", token='" + token + '\'' +
                ", accessToken='" + accessToken + '\'' +
                '}';
    }
}
