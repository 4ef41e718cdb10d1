/*
 * Sends the login-switch request. It builds the signed login parameters and the common parameters,
 * wraps the ResponseCallback in a SwitchResponseHandler, and passes everything to
 * ApiRequester.getForm. The requester is bound to SdkManager's tertiary base parameters.
 */
package com.m3839.sdk.single;

import com.m3839.sdk.common.SdkManager;
import com.m3839.sdk.common.mvp.ApiService;
import com.m3839.sdk.common.mvp.ResponseCallback;
import com.m3839.sdk.common.http.callback.BaseJsonCallback;
import com.m3839.sdk.common.http.request.ApiRequester;

import java.util.HashMap;

public final class SwitchApi implements ApiService {
    public ApiRequester http;

    public SwitchApi() {
        // The base parameters are read once, when the object is built; later changes in SdkManager
        // do not reach it.
        com.m3839.sdk.common.params.RequestParams baseUrl = SdkManager.getInstance().getUrlConfig().getTertiaryParams();
        this.http = new ApiRequester(baseUrl);
    }

    /**
     * Pull configuration
     */
    public final void requestLoginSwitch(String gameId, ResponseCallback callback) {
        // Must match the path signed in RequestParams.buildLoginParams.
        String url = "game/init/loginSwitch";

        HashMap rawParams = RequestParams.buildLoginParams(gameId);
        HashMap commonParams = RequestParams.buildCommonParams();
        BaseJsonCallback jsonCallback = new SwitchResponseHandler(callback);

        http.getForm(url, rawParams, commonParams, jsonCallback);
    }
}
