package com.m3839.sdk.auxs;

import com.m3839.sdk.common.mvp.IPresenter;

public final class ForceSdkManager implements IPresenter {

    public ApiClientHolder apiClient;
    public ForceSdkCallback callback;

    /**
     * The callback is stored as given. The API client is created eagerly, so the SDK URL config
     * must already exist.
     */
    public ForceSdkManager(ForceSdkCallback cb) {
        this.callback = cb;
        this.apiClient = new ApiClientHolder();
    }
}
