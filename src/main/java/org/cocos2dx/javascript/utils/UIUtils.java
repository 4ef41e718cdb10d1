/*
 * Detaches a view from its parent when that parent is a ViewGroup. A null view, or one with no
 * such parent, is left alone, so repeated calls do nothing.
 */
package org.cocos2dx.javascript.utils;

import android.view.View;
import android.view.ViewGroup;

public class UIUtils {

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
