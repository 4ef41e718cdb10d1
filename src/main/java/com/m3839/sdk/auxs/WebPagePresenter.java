package com.m3839.sdk.auxs;

import com.m3839.sdk.common.mvp.IPresenter;

/**
 * Presenter of the web page. It holds the view and an API client.
 */
public final class WebPagePresenter implements IPresenter {

    public ApiClientHolder apiClient;
    public WebPageView view;

    /**
     * The view is stored as given. The API client is created eagerly, so the SDK URL config
     * must already exist.
     */
    public WebPagePresenter(WebPageView view) {
        this.view = view;
        this.apiClient = new ApiClientHolder();
    }
}
