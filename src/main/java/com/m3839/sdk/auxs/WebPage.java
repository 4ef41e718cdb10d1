package com.m3839.sdk.auxs;

import android.app.Activity;

import com.m3839.sdk.common.bean.ErrorBean;
import com.m3839.sdk.common.callback.OnResultListener;

/**
 * Gives ForceSdkManager a view that never reports itself destroyed and ignores errors.
 */
public final class PresenterImpl implements ForceSdkCallback {
    public Activity activity;
    public final OnResultListener<String> callback;
    public final ForceSdkManager helper;

    public PresenterImpl(Activity activity, OnResultListener<String> callback) {
        this.activity = activity;
        this.callback = callback;
        this.helper = new ForceSdkManager(this);
    }

    @Override
    public boolean isDestroyed() {
        // Always false, so results are never dropped for a destroyed view.
        return false;
    }

    @Override
    public void onError(ErrorBean error) {}
}
