package com.m3839.sdk.anti;

import com.m3839.sdk.common.mvp.IModel;

/**
 * <b>类描述：</b>插件检测Api<br>
 */
public interface AntiCheckApi extends IModel {

    /**
     * token carries the token from the prior successful check, or null after reset.
     */
    void requestCheck(String gameId, String token, int ptid, long duration, AntiCheckPresenter.AntiCheckResultCallback cb);
}
