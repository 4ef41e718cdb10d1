package com.m3839.sdk.common.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Keeps crash details in the app's files folder (crash/), one file a crash.
 */
public final class CrashFileUtils {
    private static File crashDir;

    public static void init(Context context) {
        crashDir = new File(context.getFilesDir(), "crash");
    }

    /**
     * Writes the time, device and stack trace of the crash; returns the file, or null when it
     * could not be written.
     */
    public static File saveCrashInfo(Context context, Throwable ex) {
        // Set up on demand, so saving works even when init was never called.
        if (crashDir == null) init(context);
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        String info = "time=" + System.currentTimeMillis() + "\nos=" + CommonUtils.getOsVersion()
                + "\ndevice=" + CommonUtils.getDeviceModel() + "\n" + trace;
        // The name carries the milliseconds, so files sort by crash time.
        File file = new File(crashDir, "crash-" + System.currentTimeMillis() + ".log");
        // The folder is made only when missing; if that fails nothing is written and null returns.
        if (!crashDir.exists() && !crashDir.mkdirs()) return null;
        try (FileOutputStream out = new FileOutputStream(file)) {
            // UTF-8 keeps non-ASCII text in messages and traces readable.
            out.write(info.getBytes("UTF-8"));
            return file;
        } catch (Exception e) {
            LogUtils.e("CrashHandler", "save crash: " + e.getMessage());
            return null;
        }
    }
}
