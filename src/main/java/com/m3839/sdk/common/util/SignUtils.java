package com.m3839.sdk.common.util;

import com.m3839.sdk.common.encrypt.Md5Util;

/**
 * Request signatures.
 */
public final class SignUtils {

    /**
     * MD5 of gameId, uid, path, time and key joined in that order.
     */
    public static String sign(String gameId, String uid, String path, String time, String key) {
        // Parts are joined without separators; a null part is hashed as the text "null".
        return Md5Util.md5(gameId + uid + path + time + key);
    }
}
