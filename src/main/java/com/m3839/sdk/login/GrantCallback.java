/*
 * Adapts the user/grant JSON reply to a RequestCallback. It passes along the requester's URL and
 * the same parameter map that was sent, so the handler can report which request failed or
 * succeeded. Both paths do nothing when the callback is null.
 */
package com.m3839.sdk.login;

import java.util.HashMap;
import java.util.Map;

import com.m3839.sdk.common.http.callback.JsonCallback;
import com.m3839.sdk.common.http.callback.RequestCallback;
import com.m3839.sdk.common.http.request.ApiRequester;
import com.m3839.sdk.common.http.request.UrlProvider;

public final class GrantCallback implements JsonCallback {
    public final RequestCallback callback;
    /**
     * An ApiRequester is stored here, typed as UrlProvider because only getUrl is used.
     */
    public final UrlProvider client;
    public final Map params;

    public GrantCallback(LoginRequestCallback callback, ApiRequester client, HashMap params) {
        this.callback = callback;
        this.client = client;
        this.params = params;
    }

    @Override
    public final void onFailure(int code, String msg) {
        if (callback != null) {
            callback.onError(client.getUrl(), params, code, msg);
        }
    }

    @Override
    public final void onSuccess(String response) {
        if (callback != null) {
            callback.onSuccess(client.getUrl(), params, response);
        }
    }
}
