package com.m3839.sdk.check;

import com.m3839.sdk.common.mvp.BaseView;

/**
 * View interface for handling environment check callbacks and UI updates
 */
public interface CheckView extends BaseView {

    /**
     * called with environment validation configuration
     * @param config The configuration data from server
     */
    void onCheckResult(CheckConfig config);

    /**
     * called when the check request fails
     * @param code Error code identifier
     * @param msg Descriptive error message
     */
    void onError(int code, String msg);
}
