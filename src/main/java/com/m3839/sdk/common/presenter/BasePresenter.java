/*
 * Stores a presenter's view and builds its repository by calling the subclass's createRepository
 * from the constructor, before any subclass field initializers have run.
 */
package com.m3839.sdk.common.presenter;

import com.m3839.sdk.common.mvp.BaseView;
import com.m3839.sdk.common.mvp.Presenter;
import com.m3839.sdk.common.mvp.Repository;

/**
 * Keeps the view and the repository the subclass creates.
 */
public abstract class BasePresenter implements Presenter {
    public BaseView view;
    public Repository model;

    public BasePresenter(BaseView view) {
        this.view = view;
        this.model = createRepository();
    }

    public abstract Repository createRepository();
}
