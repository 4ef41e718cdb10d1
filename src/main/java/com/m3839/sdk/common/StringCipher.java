/*
 * String wrappers around ByteCipher and Md5Util; encrypt and decrypt map null to null, while
 * encode passes its argument straight to Md5Util.md5.
 */
package com.m3839.sdk.common;

import com.m3839.sdk.common.encrypt.Md5Util;

import java.io.UnsupportedEncodingException;

public class StringCipher {
    public static String encrypt(String src) {
        if (src == null) {
            return null;
        }
        // getBytes and new String here use the platform default charset, while decrypt decodes its
        // result as US-ASCII.
        byte[] bytes = ByteCipher.encrypt(src.getBytes());
        return new String(bytes);
    }

    public static String decrypt(String src) {
        if (src == null) {
            return null;
        }
        String str = null;
        byte[] bytes = ByteCipher.decrypt(src.getBytes());
        try {
            str = new String(bytes, "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support US-ASCII, so this branch is treated as impossible.
            throw new AssertionError(e);
        }
        return str;
    }

    public static String encode(String password) {
        return Md5Util.md5(password);
    }
}
