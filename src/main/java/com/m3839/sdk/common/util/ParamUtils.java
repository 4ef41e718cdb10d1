package com.m3839.sdk.common.util;

import com.m3839.sdk.common.SdkConfig;

import java.util.Map;

/**
 * Request parameters every call carries.
 */
public final class ParamUtils {

    /**
     * Adds game id, OS version and device model, overwriting keys of the same name.
     */
    public static void addCommonParams(Map<String, String> params) {
        // Prepending "" turns the id into text whatever its type.
        params.put("gameId", "" + SdkConfig.getInstance().getAppId());
        params.put("osVersion", CommonUtils.getOsVersion());
        // The caller's map is changed in place.
        params.put("device", CommonUtils.getDeviceModel());
    }
}
