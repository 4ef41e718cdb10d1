/*
 * An immutable pair of an error code and its message.
 */
package com.m3839.sdk.common.bean;

/**
 * An error code with its message.
 */
public class ErrorBean {
    private final int code;
    private final String msg;

    public ErrorBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * The message is an empty string, never null.
     */
    public static ErrorBean of(int code) {
        return new ErrorBean(code, "");
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
