/*
 * Builds and shows a PopupWindow over an activity from a layout. The setters chain, and setLayout
 * must run before setText and setClickListener, since both look up views in the inflated content.
 * show creates the window once and schedules its dismissal on a main-thread handler.
 */
package com.m3839.sdk.common.view.popup;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A small floating view over the activity that closes itself after a while.
 */
public final class FloatPopup {
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted by show after the duration and removed again by show and dismiss, so at most one
     * dismissal is pending at a time.
     */
    private final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };
    private View contentView;
    private PopupWindow window;
    private int duration;
    private int gravity;
    private int margin;

    public FloatPopup(Activity activity) {
        this.activity = activity;
    }

    public Context getContext() {
        return activity;
    }

    /**
     * Milliseconds the popup stays; 0 keeps it until dismissed.
     */
    public FloatPopup setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public FloatPopup setLayout(int layoutId) {
        // Inflated without a parent, so the root's layout params are dropped; show sizes the
        // window with WRAP_CONTENT.
        contentView = LayoutInflater.from(activity).inflate(layoutId, null);
        return this;
    }

    public FloatPopup setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public FloatPopup setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public FloatPopup setText(int id, CharSequence text) {
        ((TextView) contentView.findViewById(id)).setText(text);
        return this;
    }

    public FloatPopup setClickListener(int id, final ClickListener listener) {
        contentView.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(FloatPopup.this, v);
            }
        });
        return this;
    }

    public void show() {
        if (activity.isFinishing()) return;
        // The window is built once from the content view present at the first show; a later
        // setLayout does not reach it.
        if (window == null) {
            window = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (!window.isShowing()) {
            // margin is used as both the x and the y offset from the edge that gravity picks.
            window.showAtLocation(activity.getWindow().getDecorView(), gravity, margin, margin);
        }
        // A repeated show restarts the countdown: with duration 3000, shows at 0 ms and 2000 ms
        // close the popup at 5000 ms.
        handler.removeCallbacks(dismissTask);
        if (duration > 0) handler.postDelayed(dismissTask, duration);
    }

    public boolean isShowing() {
        return window != null && window.isShowing();
    }

    public void dismiss() {
        handler.removeCallbacks(dismissTask);
        if (isShowing()) window.dismiss();
    }
}
