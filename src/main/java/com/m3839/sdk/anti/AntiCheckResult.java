package com.m3839.sdk.anti;

/**
 * A heartbeat answer that carries a verdict: its code and the parsed verdict.
 */
public final class AntiCheckResult {
    /**
     * Equal to data's code, since both come from the answer's top-level code.
     */
    private final int code;
    private final AntiResult data;

    public AntiCheckResult(int code, AntiResult data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public AntiResult getData() {
        return data;
    }
}
