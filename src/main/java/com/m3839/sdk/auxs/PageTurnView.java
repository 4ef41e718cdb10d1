package com.m3839.sdk.auxs;

/**
 * Marker interface with no members.
 */
public interface ForceSdkMarker {
}
