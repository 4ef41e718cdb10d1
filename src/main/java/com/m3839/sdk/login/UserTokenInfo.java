package com.m3839.sdk.login;

/**
 * Plain holder for a login's access token and notice content with no checks; both fields may be null.
 */
public final class UserTokenInfo {
    public String accessToken;
    public String noticeContent;

    public final String getAccessToken() {
        return accessToken;
    }

    public final void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public final String getNoticeContent() {
        return noticeContent;
    }

    public final void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }
}
