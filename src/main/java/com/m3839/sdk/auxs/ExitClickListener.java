/*
 * Click handler for the exit prompt. It closes its dialog, then ends the app through the owning
 * page's activity, which it reads with ForceSdkPage.getActivity.
 */
package com.m3839.sdk.auxs;

import android.view.View;

import com.m3839.sdk.common.dialog.RichTextDialog;
import com.m3839.sdk.common.util.CommonUtils;

public final class ExitClickListener implements View.OnClickListener {
    public final ForceSdkPage owner;
    public final RichTextDialog dialog;

    public ExitClickListener(ForceSdkPage page, RichTextDialog dialog) {
        this.owner = page;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        CommonUtils.exitApp(ForceSdkPage.getActivity(owner));
    }
}
