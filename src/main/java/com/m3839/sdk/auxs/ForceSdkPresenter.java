/*
 * Links ForceSdkApi to the page. loadConfig requests the config and routes the reply back to the
 * view: success goes to onConfigLoaded, and failure goes to the network dialog or to reportResult.
 */
package com.m3839.sdk.auxs;

import com.m3839.sdk.common.mvp.DataCallback;
import com.m3839.sdk.common.mvp.IPresenter;

/**
 * 加载远程配置
 */
public final class ForceSdkPresenter implements IPresenter {

    public ForceSdkApi api;
    public ForceSdkView view;

    public ForceSdkPresenter(ForceSdkView forceSdkView) {
        view = forceSdkView;
        api = new ForceSdkApi();
    }

    public final void loadConfig() {
         api.requestConfig(new DataCallback() {

             @Override
             public void onFailure(int code, String msg) {
                 // Both callbacks cast view to ForceSdkPage, so any other ForceSdkView would raise
                 // ClassCastException here.
                 ForceSdkPage page = (ForceSdkPage)view;
                 if (code == -4000) {
                     // 网络异常，弹出网络提示
                     page.showNetworkDialog();
                     return;
                 }
                 // Every other failure code, such as the code of a reply other than 1000, is
                 // passed through unchanged.
                 page.reportResult(code, msg);
             }

             @Override
             public void onSuccess(Object data) {
                 ((ForceSdkPage) view).onConfigLoaded((ForceSdkConfig) data);
             }
         });
    }
}
