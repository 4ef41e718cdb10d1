/*
 * Holds one parsed server reply: the numeric code, its message and the data of type T, each set
 * through its setter and read back through its getter.
 */
package com.m3839.sdk.common.model;

/**
 * A server reply: its code, message and parsed data.
 */
public class BaseResponse<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
