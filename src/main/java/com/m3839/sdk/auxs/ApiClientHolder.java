/*
 * Holds an ApiRequester built from SdkManager's primary URL parameters, so SdkManager must already
 * have its URL config when this is constructed.
 */
package com.m3839.sdk.auxs;

import com.m3839.sdk.common.SdkManager;
import com.m3839.sdk.common.mvp.IModel;
import com.m3839.sdk.common.http.request.ApiRequester;

/**
 * 数据层实现类
 */
public final class ApiClientHolder implements IModel {
    public ApiRequester httpClient;

    public ApiClientHolder() {
        httpClient = new ApiRequester(SdkManager.getInstance().getUrlConfig().getPrimaryParams());
    }
}
