/*
 * Calls back into the game's JavaScript by evaluating global window functions on the GL thread.
 * Each method casts the static context to AppActivity, so that field must hold the running
 * AppActivity before any call, or the cast fails.
 */
package org.cocos2dx.javascript;

import android.content.Context;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AndroidToJSApi {

    /**
     * 随机插屏广告领取
     */
    public static void interstitialRandom() {
        ((AppActivity) context).runOnGLThread(new Runnable() {

            @Override
            public void run() {
                // Evaluation is posted with runOnGLThread because the script engine runs on the GL
                // thread, not on the caller's thread.
                Cocos2dxJavascriptJavaBridge.evalString("window.interstitialRandom()");
            }
        });
    }

    /**
     * 随机激励广告领取
     */
    public static void rewardVideoAdRandom() {
        ((AppActivity) context).runOnGLThread(new Runnable() {

            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window.rewardVideoAdRandom()");
            }
        });
    }

    /**
     * 激励广告领取
     */
    public static void rewardVideoAdResult(int index, boolean result) {
        ((AppActivity) context).runOnGLThread(new Runnable() {

            @Override
            public void run() {
                // The index is spliced into the function name, so index 2 with result true
                // evaluates "window.rewardVideoAdResult2(true)".
                Cocos2dxJavascriptJavaBridge.evalString("window.rewardVideoAdResult" + index + "(" + result + ")");
            }
        });
    }

    //上下文
    public static Context context;
}
