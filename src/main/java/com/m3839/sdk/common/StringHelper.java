/*
 * Returns a new StringBuilder holding content; null content appends the text "null".
 */
package com.m3839.sdk.common;

public final class StringHelper {
    public static StringBuilder newStringBuilder(String content) {
        return new StringBuilder().append(content);
    }
}
