/*
 * Turns a string into the lowercase hex MD5 digest of its bytes in the platform default charset.
 * It returns an empty string for empty input or when no MD5 provider is available.
 */
package com.m3839.sdk.common.encrypt;

import com.m3839.sdk.common.util.StreamUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    /**
     * md5加密
     */
    public static String md5(String key) {
        if (StreamUtils.isEmpty(key)) {
            return "";
        }

        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(key.getBytes());

            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // Masking gives 0–255 and the padding keeps two digits per byte. Byte -1 becomes
                // 255, "ff", and byte 10 becomes "a", padded to "0a", so 16 bytes give 32
                // characters.
                int i = b & 0xFF;
                String hexString = Integer.toHexString(i);
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
                builder.append(hexString);
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
