package com.m3839.sdk.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread.
 */
public final class MainThreadRunner {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable task) {
        // Always queued, even from the main thread; the task never runs inline.
        HANDLER.post(task);
    }
}
