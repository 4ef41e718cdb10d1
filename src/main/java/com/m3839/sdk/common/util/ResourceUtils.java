/*
 * Finds layout and view ids by resource name through Resources.getIdentifier.
 */
package com.m3839.sdk.common.util;

import android.content.Context;

/**
 * Looks up resource ids by name in the app's package.
 */
public final class ResourceUtils {

    public static int getLayout(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    private static int getIdentifier(Context context, String name, String type) {
        // Searches the host app's package; a name that is not found yields 0, which callers must
        // check before inflating or finding views.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
