package com.m3839.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

/**
 * Waits (bounded) for background work, running the paused main looper meanwhile, and counts the
 * log lines that tell an answer has been handled.
 */
public final class TestSupport {
    /**
     * Polls every 10 ms for at most 10 s, idling the main looper so posted callbacks run. It
     * returns without failing on timeout, so callers must assert afterwards.
     */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts this tag's log lines that begin with start. Tests compare the count before and after
     * to see that one more answer was handled.
     */
    public static int logged(String tag, String start) {
        return (int) ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.startsWith(start)).count();
    }
}
