/*
 * Maintenance notice built on RichTextDialog. show sets a fixed title and button label and renders
 * the caller's text as HTML. The single button dismisses the dialog, fires the optional
 * NoticeCallback, then finishes the host activity, so confirming always ends the activity.
 */
package com.m3839.sdk.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.m3839.sdk.common.dialog.RichTextDialog;
import com.m3839.sdk.common.util.CommonUtils;

/**
 * maintenance dialog
 */
public final class NoticeDialog extends RichTextDialog {
    /**
     * May be assigned after show; it is read only when the button is clicked.
     */
    public NoticeCallback listener;

    public interface NoticeCallback {
        void onConfirm();
    }

    /**
     * show dialog
     */
    public final void show(Activity activity, String content) {
        setTitle("维护公告")
                .setHtmlContent(content)
                .setButtonText("退出游戏")
                .show(activity);
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: dismiss first, then the callback, and finish last, so the
                // callback runs before the activity goes away.
                dismiss();

                if (listener != null) {
                    listener.onConfirm();
                }

                CommonUtils.finish(getActivity());
            }
        });
    }

}
