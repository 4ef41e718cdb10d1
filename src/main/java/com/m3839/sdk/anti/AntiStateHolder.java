package com.m3839.sdk.anti;

/**
 * The last verdict code of the heartbeat.
 */
public final class AntiStateHolder {
    /**
     * One process-wide holder; state reads 0 until a verdict sets it.
     */
    private static final AntiStateHolder INSTANCE = new AntiStateHolder();
    public int state;

    public static AntiStateHolder getInstance() {
        return INSTANCE;
    }

    public void setState(int state) {
        this.state = state;
    }
}
