package com.m3839.sdk.anti;

/**
 * Whether a tip shows, its text and its function.
 */
public final class AntiTipConfig {
    public boolean show;
    public String tip;
    public String func;

    /**
     * show decides visibility; tip and func are kept even when show is false.
     */
    public AntiTipConfig(boolean show, String tip, String func) {
        this.show = show;
        this.tip = tip;
        this.func = func;
    }
}
