/*
 * Runs the check request through its repository and hands the outcome to the view. requestCheck
 * casts the model to CheckRepositoryContract and passes a callback: on success the CheckConfig
 * inside the response goes to onCheckResult, on failure the code and message go to onError, and
 * both results are dropped once the view reports it is detached.
 */
package com.m3839.sdk.check;

import com.m3839.sdk.common.mvp.Repository;
import com.m3839.sdk.common.mvp.RequestCallback;
import com.m3839.sdk.common.presenter.BasePresenter;

/**
 * Concrete implementation of CheckPresenter interface
 */
public final class CheckPresenterImpl extends BasePresenter implements CheckPresenter {

    public CheckPresenterImpl(CheckView view) {
        super(view);
    }

    /**
     * Creates the repository instance for data operations
     * @return CheckRepository implementation instance
     */
    @Override
    public final Repository createRepository() {
        // The repository receives this presenter as its owner.
        return new CheckRepository(this);
    }

    /**
     * Initiates environment check request
     */
    public final void requestCheck() {
        ((CheckRepositoryContract) model).fetchConfig(new RequestCallback() {
            @Override
            public final void onSuccess(Object o) {
                CheckResponse resp = (CheckResponse) o;

                // Checking detachment first keeps results from reaching a view that is no longer
                // attached.
                if (!((CheckView) view).isDetached()) {
                    ((CheckView) view).onCheckResult(resp.getData());
                }
            }

            @Override
            public final void onError(int code, String msg) {
                if (((CheckView) view).isDetached()) return;

                ((CheckView) view).onError(code, msg);
            }
        });
    }
}
