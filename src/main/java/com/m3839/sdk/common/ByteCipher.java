package com.m3839.sdk.common;

/**
 * Transport cipher of the KBU value: a rotation by half of the printable ASCII range (33..126).
 * Applying it twice gives the input back, so encrypt and decrypt are the same rotation; other
 * bytes pass unchanged.
 */
public final class ByteCipher {

    public static byte[] encrypt(byte[] src) {
        byte[] out = new byte[src.length];
        for (int i = 0; i < src.length; i++) {
            int b = src[i];
            // Example: 33 maps to 80, and 80 back to 33. Bytes above 127 are negative in Java and
            // pass unchanged.
            out[i] = (byte) (b >= 33 && b <= 126 ? 33 + (b - 33 + 47) % 94 : b);
        }
        return out;
    }

    public static byte[] decrypt(byte[] src) {
        return encrypt(src);
    }
}
