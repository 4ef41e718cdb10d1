package com.m3839.sdk.common.base;

import com.m3839.sdk.common.mvp.IModel;
import com.m3839.sdk.common.mvp.IView;

/**
 * Presenter base: holds its view and the model it creates.
 */
public abstract class BasePresenter<M extends IModel, V extends IView> {
    public final String tag = getClass().getSimpleName();
    public V view;
    public M api;

    @SuppressWarnings("unchecked")
    public BasePresenter(V view) {
        this.view = view;
        // Runs before subclass fields are initialised. The unchecked cast means a model of the
        // wrong type fails only where api is used as M.
        this.api = (M) createModel();
    }

    public abstract IModel createModel();
}
