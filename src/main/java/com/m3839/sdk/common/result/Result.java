package com.m3839.sdk.common.result;

/**
 * An outcome reported to the caller: a code and its message.
 */
public interface Result {
    /**
     * The code tells outcomes apart; the message only describes it.
     */
    int getCode();

    String getMessage();
}
