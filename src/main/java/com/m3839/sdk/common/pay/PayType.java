/*
 * Lists the two payment kinds, PAY and SINGLE.
 */
package com.m3839.sdk.common.pay;

public enum PayType {
    PAY,
    SINGLE;
}
