/*
 * Shows short toasts from any thread by posting them to the main thread.
 */
package com.m3839.sdk.common.util;

import android.widget.Toast;

import com.m3839.sdk.common.SdkConfig;

/**
 * Short toasts on the SDK's context.
 */
public final class ToastUtils {
    public static void show(final String msg) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                // The SDK context is read when the post runs; if it is null then, the message is
                // dropped without notice.
                if (SdkConfig.getInstance().getContext() != null) {
                    Toast.makeText(SdkConfig.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
