package com.m3839.sdk.auxs.dialog;

import android.view.View;

import com.m3839.sdk.common.util.CommonUtils;

/**
 * A click listener for the dialogs that dismisses the dialog and performs additional actions
 * depending on the dialog's configuration.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final AuxDialog dialog;

    public DismissClickListener(AuxDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // With no listener nothing happens, not even dismissal, so the dialog stays open.
        if (AuxDialog.getListener(dialog) == null) {
            return;
        }

        // Type 2 means exit the app; every other value is treated as a retry.
        int type = AuxDialog.getConfig(dialog).updateType;
        if (type == 2) {
            // 退出应用，不需要回调
            dialog.dismiss();
            // The dialog is dismissed first so the exit does not leave it attached to a finishing
            // activity.
            CommonUtils.exitApp(dialog.getActivity());
        } else {
            AuxDialog.getListener(dialog).onRetry();
            dialog.dismiss();
        }
    }
}
