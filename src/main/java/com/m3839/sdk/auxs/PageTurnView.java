package com.m3839.sdk.auxs;

/**
 * The view of PageTurnPresenter; it has no members of its own.
 */
public interface PageTurnView {
}
