/*
 * Holds one attribute id array; the private constructor blocks instantiation.
 */
package com.m3839.sdk.check;

public final class R$styleable {
    public static final int[] EdgeEffectDialog = {
            0x7f020004
    };

    private R$styleable() {
    }
}
