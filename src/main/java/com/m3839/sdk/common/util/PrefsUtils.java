package com.m3839.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The policy agreement kept between starts: the time of the first agreement (seconds), the agreed
 * records joined by "|", newest first, and how often each record was agreed to.
 */
public final class PrefsUtils {
    private static final String FIRST_TIME = "first_time";
    private static final String RECORDS = "records";
    private static final String COUNT = "count_";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("m3839_policy", Context.MODE_PRIVATE);
    }

    public static long getFirstTime(Context context) {
        return prefs(context).getLong(FIRST_TIME, 0);
    }

    public static String getRecords(Context context) {
        return prefs(context).getString(RECORDS, "");
    }

    public static int getCount(Context context, String record) {
        // The key is "count_" plus the record's text, so each record has its own counter.
        return prefs(context).getInt(COUNT + record, 0);
    }

    /**
     * Clearing also drops the first time, so the next agreement starts a new period.
     */
    public static void reset(Context context) {
        prefs(context).edit().clear().apply();
    }

    /**
     * Notes one agreement to record; the first one also starts the validity period.
     */
    public static void addRecord(Context context, String record) {
        String records = getRecords(context);
        SharedPreferences.Editor editor = prefs(context).edit();
        if (getFirstTime(context) <= 0) {
            // Seconds, not milliseconds; set once and kept until reset.
            editor.putLong(FIRST_TIME, System.currentTimeMillis() / 1000);
        }
        // Wrapping both sides in "|" matches whole records only: with "a1|b2", adding "a" checks
        // "|a1|b2|" for "|a|", finds nothing and stores "a|a1|b2".
        if (!("|" + records + "|").contains("|" + record + "|")) {
            editor.putString(RECORDS, records.isEmpty() ? record : record + "|" + records);
        }
        // The count grows on every call, repeats included; all changes go in one apply.
        editor.putInt(COUNT + record, getCount(context, record) + 1).apply();
    }
}
