/*
 * Process-wide uncaught-exception hook that saves crash details to a file, then passes the
 * exception on to whichever handler was installed before it. SdkConfig.init creates the single
 * instance, fills in context and defaultHandler, and registers it.
 */
package com.m3839.sdk.common;

import android.content.Context;

import com.m3839.sdk.common.util.CrashFileUtils;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static CrashHandler instance;
    public Context context;
    public Thread.UncaughtExceptionHandler defaultHandler;

    @Override
    public final void uncaughtException(Thread t, Throwable ex) {
        System.out.println("tracer : ex = " + ex);
        if (ex != null) {
            String msg = ex.getLocalizedMessage();
            System.out.println("tracer : msg = " + msg);
            // Only exceptions with a non-null localized message are written to the crash file, but
            // every exception is still forwarded below.
            if (msg != null) {
                System.out.println("tracer : saveCrashInfoInFile ");
                ex.printStackTrace();
                CrashFileUtils.saveCrashInfo(context, ex);
            }
        }
        // Forwarding lets the previous handler run as it would have without this hook; if there
        // was none, handling ends here.
        Thread.UncaughtExceptionHandler handler = defaultHandler;
        if (handler != null) {
            handler.uncaughtException(t, ex);
        }
    }
}
