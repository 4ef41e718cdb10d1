package com.m3839.sdk.common.manager;

import android.app.Activity;

/**
 * Base of the SDK's managers: the activity they show their dialogs on, and a log tag.
 */
public abstract class BaseManager {
    public final String tag = getClass().getSimpleName();
    public Activity activity;

    /**
     * Whether the activity is gone, so results must no longer reach it.
     */
    public boolean isDetached() {
        // A manager that never got an activity also counts as detached.
        return activity == null || activity.isFinishing();
    }
}
