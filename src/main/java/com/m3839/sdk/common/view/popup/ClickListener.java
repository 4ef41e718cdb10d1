package com.m3839.sdk.common.view.popup;

import android.view.View;

/**
 * Click on a child view of a FloatPopup.
 */
public interface ClickListener {
    /**
     * child is the view whose click was registered through setClickListener, not the popup's root
     * view.
     */
    void onClick(FloatPopup popup, View child);
}
