package com.m3839.sdk.check;

import com.m3839.sdk.common.mvp.BaseView;
import com.m3839.sdk.common.mvp.Repository;
import com.m3839.sdk.common.mvp.RequestCallback;
import com.m3839.sdk.common.presenter.BasePresenter;

/**
 * Concrete implementation of CheckPresenter interface
 */
public final class CheckPresenterImpl extends BasePresenter implements CheckPresenter {

    /**
     * The view is kept by the base presenter and used for every callback below.
     */
    public CheckPresenterImpl(CheckView view) {
        super(view);
    }

    /**
     * Creates the repository instance for data operations
     * @return CheckRepository implementation instance
     */
    @Override
    public final Repository createRepository() {
        // Called by the base presenter to create the model used by requestCheck.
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

                // The result is dropped if the view was detached while the request was in flight.
                if (!((CheckView) getCheckResultView(CheckPresenterImpl.this)).isDetached()) {
                    ((CheckView) getErrorView(CheckPresenterImpl.this)).onCheckResult(resp.getData());
                }
            }

            @Override
            public final void onError(int code, String msg) {
                // Errors are dropped once the view is detached, so no dialog is shown on a gone
                // activity.
                if (((CheckView) getCheckResultView(CheckPresenterImpl.this)).isDetached()) return;

                ((CheckView) getNetworkErrorView(CheckPresenterImpl.this)).onError(code, msg);
            }
        });
    }

    /**
     * These four accessors all return the same view; the names only mark the call site.
     */
    public static BaseView getCheckView(CheckPresenterImpl presenter) {
        return presenter.view;
    }

    public static BaseView getErrorView(CheckPresenterImpl presenter) {
        return presenter.view;
    }

    public static BaseView getCheckResultView(CheckPresenterImpl presenter) {
        return presenter.view;
    }

    public static BaseView getNetworkErrorView(CheckPresenterImpl presenter) {
        return presenter.view;
    }
}
