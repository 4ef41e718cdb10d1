package com.m3839.sdk.common.data;

/**
 * Keeps the presenter a repository answers to, and a log tag.
 */
public abstract class BaseRepository<P> {
    public final String tag = getClass().getSimpleName();
    public P presenter;

    public BaseRepository(P presenter) {
        // Kept as given, with no null check.
        this.presenter = presenter;
    }
}
