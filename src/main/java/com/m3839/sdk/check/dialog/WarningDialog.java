/*
 * Dialog that shows HTML content under a fixed Chinese title; showWarning sets the title and
 * content, then shows the dialog over the given activity.
 */
package com.m3839.sdk.check.dialog;

import android.app.Activity;

import com.m3839.sdk.common.dialog.RichTextDialog;

public class WarningDialog extends RichTextDialog {
    @Override
    public final void dismiss() {
        super.dismiss();
    }

    public final void showWarning(Activity activity, String content) {
        setTitle("温馨提示").setHtmlContent(content).show(activity);
    }
}
