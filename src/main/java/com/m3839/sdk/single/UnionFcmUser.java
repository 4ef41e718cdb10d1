/*
 * Caller-facing user record, copied from UserInfo by SingleSdk.loadUser. It carries the access
 * token rather than the plain token, and only the type has a getter.
 */
package com.m3839.sdk.single;

public class UnionFcmUser {
    private String userId;
    private String nick;
    private String type;
    private String accessToken;

    public UnionFcmUser(String userId, String nick, String type, String accessToken) {
        this.userId = userId;
        this.nick = nick;
        this.type = type;
        this.accessToken = accessToken;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "UnionFcmUser{" +
                "userId='" + userId + '\'' +
                ", nick='" + nick + '\'' +
                ", type='" + type + '\'' +
                ", accessToken='" + accessToken + '\'' +
                '}';
    }
}
