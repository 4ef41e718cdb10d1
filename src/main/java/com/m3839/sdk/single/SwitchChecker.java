/*
 * Presenter that asks SwitchApi for the login switch and routes the answer back. On success it
 * casts the result to SwitchConfig and passes it to SingleSdk.onConfig; on error it passes the
 * code to SingleSdk.showError.
 */
package com.m3839.sdk.single;

import com.m3839.sdk.common.mvp.BasePresenter;
import com.m3839.sdk.common.mvp.ResponseCallback;

public final class SwitchChecker implements BasePresenter {
    public SingleView view;
    public SwitchApi api;

    public SwitchChecker(SingleView view) {
        this.view = view;
        api = new SwitchApi();
    }

    public final void checkSwitch(String gameId) {
        api.requestLoginSwitch(gameId, new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                // SwitchResponseHandler delivers only a SwitchConfig on success, so the cast
                // holds.
                SwitchConfig info = (SwitchConfig) o;
                // The view is cast to SingleSdk; any other SingleView would throw
                // ClassCastException.
                if (view != null) {
                    ((SingleSdk) view).onConfig(info);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    ((SingleSdk) view).showError(code);
                }
            }
        });
    }
}
