/*
 * Bridges the request callback to PageLoader by passing failures and successes to the presenter's
 * view. That view must be a PageLoader and success data must be a Map of page links, or the casts
 * throw. A null view drops the result.
 */
package com.m3839.sdk.auxs;

import com.m3839.sdk.common.mvp.DataCallback;

import java.util.Map;

public final class DataCallbackAdapter implements DataCallback {
    public final PageTurnPresenter presenter;

    public DataCallbackAdapter(PageTurnPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(int code, String msg) {
        PageTurnView view = presenter.view;
        if (view != null) {
            ((PageLoader) view).onFailure(code, msg);
        }
    }

    @Override
    public void onSuccess(Object data) {
        Map pageMap = (Map) data;
        PageTurnView view = presenter.view;
        if (view != null) {
            ((PageLoader) view).onSuccess(pageMap);
        }
    }
}
