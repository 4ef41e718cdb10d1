/*
 * Holds one attribute id array; the private constructor blocks instances.
 */
package com.m3839.sdk.login;

public final class R$styleable {
    public static final int[] attributeIds = {2130837508};

    private R$styleable() {
    }
}
