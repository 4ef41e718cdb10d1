/*
 * Empty holder for xml ids; the private constructor blocks instances.
 */
package com.m3839.sdk.login;

public final class R$xml {
    private R$xml() {
    }
}
