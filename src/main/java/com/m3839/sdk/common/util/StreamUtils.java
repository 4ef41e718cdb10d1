package com.m3839.sdk.common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream and string helpers.
 */
public final class StreamUtils {

    /**
     * Reads the whole stream as UTF-8 and closes it.
     */
    public static String readString(InputStream in) throws IOException {
        // try-with-resources closes the caller's stream too, even when reading fails.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding only after every byte is read keeps characters split across buffers whole.
            return out.toString("UTF-8");
        }
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * A link that can be opened: an http or https address.
     */
    public static boolean isHttpUrl(String url) {
        return !isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
