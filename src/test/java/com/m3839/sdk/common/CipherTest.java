/*
 * Checks the string cipher round trip used for the kbu value, and the MD5 helper. decrypt turns
 * the plain value into a different string of printable non-space ASCII, and encrypt restores it.
 * md5 yields lowercase hex and maps empty input to an empty string.
 */
package com.m3839.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.m3839.sdk.common.encrypt.Md5Util;

import org.junit.Test;

public class CipherTest {

    @Test
    public void kbuValueIsPrintableAndComesBack() {
        String kbu = StringCipher.decrypt("10086|1|token-abc");
        assertNotEquals("10086|1|token-abc", kbu);
        assertTrue(kbu.matches("[\\x21-\\x7e]+"));
        assertEquals("10086|1|token-abc", StringCipher.encrypt(kbu));
    }

    @Test
    public void md5IsTheHexDigest() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5("abc"));
        assertEquals("", Md5Util.md5(""));
    }
}
