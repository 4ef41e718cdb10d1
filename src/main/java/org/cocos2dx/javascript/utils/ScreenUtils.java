/*
 * Returns the screen width and height in pixels, taken from the display metrics of the context's
 * resources. The two values swap when the orientation changes.
 */
package org.cocos2dx.javascript.utils;

import android.content.Context;

public class ScreenUtils {

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
