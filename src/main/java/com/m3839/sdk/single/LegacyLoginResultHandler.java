/*
 * Handles the legacy login result for SingleSdk. Success closes the policy dialog and reports the
 * result code. Code 2003 shows the policy dialog unless one is already added. Any other failure is
 * reported as "login failed". sdk.callback must be set by init first, because it is called without
 * a check.
 */
package com.m3839.sdk.single;

import com.m3839.sdk.login.callback.LegacyResultCallback;
import com.m3839.sdk.login.user.UserInfo;
import com.m3839.sdk.single.dialog.PolicyDialog;

public final class LegacyLoginResultHandler implements LegacyResultCallback {
    public final SingleSdk sdk;

    public LegacyLoginResultHandler(SingleSdk singleSdk) {
        this.sdk = singleSdk;
    }

    @Override
    public final void onResult(boolean isSuccess, int result, UserInfo userInfo) {

        if (isSuccess) {
            if (sdk.policyDialog != null) {
                sdk.policyDialog.dismiss();
            }

            // Success also goes through onError, the callback's only method; the code tells it
            // apart, and SdkEntry treats 100 as success.
            sdk.callback.onError(result, "login success");
            return;
        }

        if (2003 == result) {
            // Prevents stacking a second policy dialog on top of one already attached.
            if (sdk.policyDialog != null && sdk.policyDialog.isAdded()) {
                return;
            }
            // Needs sdk.policy, which onConfig sets before any login starts.
            sdk.policyDialog = PolicyDialog.newInstance(sdk.policy.getContentUrl());
            sdk.policyDialog.show(sdk.activity.getFragmentManager(), "com.fcm.sdk:login.policy");
            return;
        }

        sdk.callback.onError(result, "login failed");
    }
}
