/*
 * Web dialog that loads the login page. The URL joins the base login URL with the orientation, the
 * app id and fixed key and version parameters. Cancel and close both dismiss and report onCancel,
 * so the listener cannot tell them apart. Load errors go to onWebResult and dismiss only for code
 * 100.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.SdkConfig;
import com.m3839.sdk.common.api.ApiUrls;
import com.m3839.sdk.common.dialog.BaseWebDialog;

/**
 * Login Web Dialog
 */
public final class WebDialog extends BaseWebDialog {
    public WebDialogListener listener;

    public interface WebDialogListener {
        void onWebResult(String result, int code, String msg);

        void onCancel();
    }

    @Override
    public final String getUrl() {
        // Values are appended without URL encoding, giving a URL such as
        // base?orientaion=O&gid=G&key=...&version=....
        String url = ApiUrls.getInstance().getLoginUrl();
        // The orientaion parameter carries the screen orientation, spelled as the server expects.
        url += "?orientaion=" + SdkConfig.getInstance().getScreenOrientation();
        url += "&gid=" + SdkConfig.getInstance().getAppId();
        url += "&key=YOUR_PORTAL_KEY&version=1.2.4.0";
        return url;
    }

    @Override
    public final void onCancel() {
        super.onCancel();

        dismiss();

        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * Closing is reported exactly like a cancel.
     */
    @Override
    public final void onClose() {
        super.onClose();

        dismiss();

        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public final void onError(String msg, int code, String failingUrl) {
        super.onError(msg, code, failingUrl);
        // Only code 100 closes the dialog; for other codes it stays open while the listener still
        // hears the error.
        if (code == 100) {
            dismiss();
        }

        if (listener != null) {
            // Arguments move by position: the message goes in as result and the failing URL as
            // msg.
            listener.onWebResult(msg, code, failingUrl);
        }
    }

    public final void setListener(WebDialogListener listener) {
        this.listener = listener;
    }

}
