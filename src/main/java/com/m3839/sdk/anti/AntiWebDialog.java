package com.m3839.sdk.anti;

import com.m3839.sdk.common.SdkConfig;
import com.m3839.sdk.common.api.ApiUrls;
import com.m3839.sdk.common.dialog.BaseWebDialog;
import com.m3839.sdk.common.model.BaseRequest;
import com.m3839.sdk.common.model.RequestManager;
import com.m3839.sdk.common.util.UserUtils;

/**
 * 防沉迷实名认证
 */
public final class AntiWebDialog extends BaseWebDialog {
    /**
     * When null, results are handled only by the base dialog.
     */
    public WebDialogCallback callback;

    public interface WebDialogCallback {
        void onError(int code, String msg);
        void onSuccess();
    }

    @Override public void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        if (callback != null)
            callback.onError(code, msg);
    }

    @Override public void onSuccess(int statusCode, String data) {
        super.onSuccess(statusCode, data);
        if (callback != null)
            callback.onSuccess();
    }

    @Override public void onShow() {
        super.onShow();

        // Showing the dialog cancels and clears pending requests, so a late verdict does not close
        // the page; success is reported when the page reports it.
        if (callback != null) {
            BaseRequest request = RequestManager.getInstance();
            request.cancel();
            request.clear();
        }
    }

    @Override public String getUrl() {
        String idCardUrl = ApiUrls.getInstance().getIdCardUrl();
        // The orientaion parameter is filled from getScreenOrientation. User values are read at the
        // moment the URL is built.
        return idCardUrl + "?orientaion=" + SdkConfig.getInstance().getScreenOrientation()
                + "&gameId=" + SdkConfig.getInstance().getAppId()
                + "&uid=" + UserUtils.getUid() + "&type=" + UserUtils.getType()
                + "&token=" + UserUtils.getToken() + "&version=1.1.2.0";
    }
}
