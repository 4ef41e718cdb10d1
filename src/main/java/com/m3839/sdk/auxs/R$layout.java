/*
 * Holds no members, and its private constructor prevents creating instances.
 */
package com.m3839.sdk.auxs;

public final class R$layout {
    private R$layout() {
    }
}
