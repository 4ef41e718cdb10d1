/*
 * Hosts a WebPagePresenter built on this object, and keeps the activity and result callback passed
 * in by AuxsManager. AuxsManager passes ConfigErrorCallback or ErrorForwarder as that callback.
 */
package com.m3839.sdk.auxs;

import android.app.Activity;

import com.m3839.sdk.common.bean.ErrorBean;
import com.m3839.sdk.common.callback.OnResultListener;

/**
 * Gives WebPagePresenter a view that never reports itself destroyed and ignores errors.
 */
public final class WebPage implements WebPageView {
    public Activity activity;
    public final OnResultListener<String> callback;
    public final WebPagePresenter presenter;

    public WebPage(Activity activity, OnResultListener<String> callback) {
        this.activity = activity;
        this.callback = callback;
        this.presenter = new WebPagePresenter(this);
    }

    @Override
    public boolean isDestroyed() {
        return false;
    }

    @Override
    public void onError(ErrorBean error) {}
}
