/*
 * Sends the page-turn request. An ApiRequester built from the primary URL parameters posts the
 * signed and basic parameter maps to the pageTurn path, and PageTurnCallback parses the reply.
 */
package com.m3839.sdk.auxs;

import com.m3839.sdk.common.SdkManager;
import com.m3839.sdk.common.mvp.IModel;
import com.m3839.sdk.common.http.request.ApiRequester;

import java.util.HashMap;

/**
 * <b>类描述：</b>作用：<br>
 * 此类用于向服务器请求页面跳转信息<br>
 */
public final class PageTurnRequester implements IModel {
    public ApiRequester httpClient;

    public PageTurnRequester() {
        httpClient = new ApiRequester(SdkManager.getInstance().getUrlConfig().getPrimaryParams());
    }

    /**
     * 请求页面跳转数据
     *
     */
    public final void requestPages(DataCallbackAdapter listener) {
        HashMap signedParams = RequestParams.signedParams();
        HashMap basicParams = RequestParams.basicParams();

        PageTurnCallback callback = new PageTurnCallback(listener);

        // This path must match the one signed in RequestParams.signedParams.
        httpClient.postForm("game/forceSdk/pageTurn", signedParams, basicParams, callback);
    }
}
