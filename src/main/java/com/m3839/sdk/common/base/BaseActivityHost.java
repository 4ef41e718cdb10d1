package com.m3839.sdk.common.base;

import android.app.Activity;

/**
 * A part that works for one host activity.
 */
public abstract class BaseActivityHost {
    /**
     * The tag is the runtime subclass's simple name.
     */
    public final String logTag = getClass().getSimpleName();
    public Activity hostActivity;
}
