/*
 * Stand-in of the Cocos engine's activity (org.cocos2dx.lib, not available here): a plain
 * Activity with no GL surface; runOnGLThread runs each task at once, in order, on the caller's
 * thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    /**
     * The engine's runOnGLThread queues the task for its GL thread and returns before the task
     * runs; this one returns only after it has run.
     */
    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
