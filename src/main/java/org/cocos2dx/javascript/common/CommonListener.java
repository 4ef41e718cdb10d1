/*
 * A single-method callback that carries a boolean outcome, such as the end of the splash ad.
 */
package org.cocos2dx.javascript.common;

/**
 * 公共结果回调
 */
public interface CommonListener {
    void onResult(boolean result);
}
