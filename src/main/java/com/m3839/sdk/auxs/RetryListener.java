/*
 * AuxDialog action listener that resumes ForceSdkPage's detection through runDetection when the
 * dialog reports a retry.
 */
package com.m3839.sdk.auxs;

import com.m3839.sdk.auxs.dialog.AuxDialog;

public final class RetryListener implements AuxDialog.ActionListener {
    public final ForceSdkPage owner;

    public RetryListener(ForceSdkPage forceSdkPage) {
        this.owner = forceSdkPage;
    }

    @Override
    public final void onRetry() {
        owner.runDetection();
    }
}
