/*
 * Stand-in of the Cocos engine's Java-to-JS bridge (not available here): it cannot run JS, so
 * evalString keeps and logs each string it is given.
 */
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Cocos2dxJavascriptJavaBridge {

    public static final List<String> evaluated = Collections.synchronizedList(new ArrayList<String>());

    /**
     * The engine's evalString is a native method that returns an int; this one returns nothing.
     */
    public static void evalString(String value) {
        evaluated.add(value);
        Log.i("Cocos2dxJavascriptJavaBridge", "evalString: " + value);
    }
}
