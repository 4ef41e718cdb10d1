/*
 * Exit button handler for SingleSdk's error dialog: it reports result 2005 through the SDK
 * callback, then finishes the SDK's current activity.
 */
package com.m3839.sdk.single;

import android.view.View;

import com.m3839.sdk.common.util.CommonUtils;

public final class ExitClickListener implements View.OnClickListener {
    public final SingleSdk sdk;

    public ExitClickListener(SingleSdk singleSdk) {
        this.sdk = singleSdk;
    }

    @Override
    public final void onClick(View v) {
        sdk.onResult(2005, "Exit Game");
        CommonUtils.finish(sdk.activity);
    }
}
