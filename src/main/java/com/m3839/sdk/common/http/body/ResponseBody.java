/*
 * Pairs a response's input stream with its declared content length and hands the stream to
 * callbacks unread.
 */
package com.m3839.sdk.common.http.body;

import java.io.InputStream;

public class ResponseBody {

    private InputStream stream;
    private int contentLength;

    public ResponseBody(InputStream stream, int contentLength) {
        this.stream = stream;
        this.contentLength = contentLength;
    }

    public InputStream getStream() {
        return stream;
    }
}
