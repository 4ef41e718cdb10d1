/*
 * Empty holder class; its private constructor blocks outside instantiation.
 */
package com.m3839.sdk.check;

public final class R$attr {
    private R$attr() {
    }
}
