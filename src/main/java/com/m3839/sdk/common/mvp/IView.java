package com.m3839.sdk.common.mvp;

import com.m3839.sdk.common.bean.ErrorBean;
import com.m3839.sdk.common.bean.UpdateInfo;

/**
 * View side of a presenter; each view overrides the calls it cares about.
 */
public interface IView {

    /**
     * Views that can go away override this; by default a view is live.
     */
    default boolean isDestroyed() {
        return false;
    }

    default void onError(ErrorBean error) {
    }

    default void onUpdate(UpdateInfo update) {
    }

    /**
     * Whether the view takes over the result instead of the default handling.
     */
    default boolean shouldIntercept() {
        // By default the SDK's own handling of the result runs.
        return false;
    }

    default void showErrorDialog(ErrorBean error) {
    }
}
