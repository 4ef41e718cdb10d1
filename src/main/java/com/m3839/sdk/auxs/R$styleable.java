/*
 * Holds one static int array, ATTRS; the private constructor prevents instantiation.
 */
package com.m3839.sdk.auxs;

public final class R$styleable {
    private R$styleable() {
    }

    public static final int[] ATTRS = new int[] {
            0x7F020004
    };
}
