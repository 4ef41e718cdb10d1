/*
 * Public entry point for single-player login. It fills in a default config when none is given,
 * drops fast repeated calls, and starts SingleSdk.init with an adapter. The adapter turns result
 * 100 into onSuccess with the last stored user, and every other result into onError.
 */
package com.m3839.sdk.single;

import android.app.Activity;

import com.m3839.sdk.common.util.ClickUtils;

public class SdkEntry {

    public static void login(final Activity activity, SingleConfig config, final SingleLoginCallback callback) {

        if (config == null) {
            // The default config has a null appId and channel 0.
            config = new SingleConfig.SdkConfigBuilder().build();
        }

        // A dropped call gets no callback at all.
        if (ClickUtils.isFastClick()) {
            return;
        }

        SingleSdk.getInstance().init(activity, config, new SingleErrorCallback() {
            @Override
            public void onError(int result, String msg) {
                if (result == 100) {
                    // May be null when LoginManager has no last login info; onSuccess then
                    // receives null.
                    UnionFcmUser user = getCurrentUser();
                    if (callback != null) {
                        callback.onSuccess(user);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(result, msg);
                    }
                }

            }
        });
    }

    /**
     * Builds a new UnionFcmUser on each call.
     */
    public static UnionFcmUser getCurrentUser() {
        return SingleSdk.loadUser();
    }
}
