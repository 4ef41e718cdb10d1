/*
 * Shows a closeable error dialog whose message depends on the error code. Codes of 500 and above
 * show the privacy title, lower codes show the general title, and any configured close tips appear
 * below the message.
 */
package com.m3839.sdk.common.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.m3839.sdk.common.R;
import com.m3839.sdk.common.SdkConfig;

public class ErrorDialog extends BaseDialog {
    private TextView hintView;
    private TextView messageView;

    private int code;

    public BaseDialog show(Activity activity, int code) {
        // Stored before the base show so that refreshViews can read it.
        this.code = code;
        setTitleText(SdkConfig.getInstance().getContext().getString(R.string.dialog_error_title));
        return super.show(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_error;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Looked up once here and reused by every refreshViews.
        messageView = (TextView) findView(R.id.tv_error_message);
        hintView = (TextView) findView(R.id.tv_error_hint);
    }

    @Override
    public void refreshViews() {
        super.refreshViews();
        // Example: code 503 shows getPrivacyTitle, and code 404 shows getTitle.
        messageView.setText(
                code >= 500 ? SdkConfig.getInstance().getPrivacyTitle() :
                        SdkConfig.getInstance().getTitle());
        String closeTips = SdkConfig.getInstance().getCloseTips();
        // The hint line is hidden when no close tips are configured, so no empty row is left in the
        // layout.
        if (TextUtils.isEmpty(closeTips)) {
            hintView.setVisibility(View.GONE);
        } else {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(closeTips);
        }
    }

    @Override
    public boolean isCloseable() {
        return true;
    }
}
