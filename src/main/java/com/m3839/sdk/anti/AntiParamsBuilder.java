/*
 * Builds the request parameter map from the host app's package name, a fixed SDK version string
 * and the stored KBU value after StringCipher.decrypt. ParamUtils.addCommonParams then adds its
 * entries to the same map.
 */
package com.m3839.sdk.anti;

import com.m3839.sdk.common.SdkConfig;
import com.m3839.sdk.common.StringCipher;
import com.m3839.sdk.common.util.ParamUtils;
import com.m3839.sdk.common.util.UserUtils;

import java.util.HashMap;

public final class AntiParamsBuilder {
    public final HashMap buildParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("packageName", SdkConfig.getInstance().getContext().getPackageName());
        params.put("sdkVersion", "1.1.2.0");
        String kbu = UserUtils.getKbu();
        params.put("KBU", StringCipher.decrypt(kbu));
        ParamUtils.addCommonParams(params);
        return params;
    }
}
