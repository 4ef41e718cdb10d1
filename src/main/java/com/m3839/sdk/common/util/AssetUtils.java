/*
 * Checks for an asset by opening it; the stream is closed at once, and any IOException, such as a
 * missing file, gives false.
 */
package com.m3839.sdk.common.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Helpers for the app's assets.
 */
public final class AssetUtils {
    public static boolean exists(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
