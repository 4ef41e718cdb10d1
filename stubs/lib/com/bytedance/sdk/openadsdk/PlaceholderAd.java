/*
 * Stand-in of the ad SDK's video player (not available here): shows a placeholder video ad as a
 * full-screen dialog in the given activity. Its one button (android.R.id.closeButton) skips while the
 * five-second "video" plays and closes once it has ended; an activity that is finishing cannot
 * play it (video error).
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;

abstract class PlaceholderAd {

    static final long VIDEO_MS = 5000;

    final String codeId;
    boolean destroyed;
    private boolean ended;

    PlaceholderAd(String codeId) {
        this.codeId = codeId;
    }

    abstract void onShow();

    abstract void onVideoError();

    abstract void onSkipped();

    abstract void onVideoEnd();

    abstract void onClose();

    void play(Activity activity) {
        if (destroyed) return;
        if (activity.isFinishing()) {
            onVideoError();
            return;
        }
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final Button button = new Button(activity);
        button.setId(android.R.id.closeButton);
        button.setText("视频广告（占位）" + codeId + " · 跳过");
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable end = () -> {
            ended = true;
            button.setText("视频广告（占位）" + codeId + " · 关闭");
            onVideoEnd();
        };
        button.setOnClickListener(v -> {
            if (!ended) {
                handler.removeCallbacks(end);
                onSkipped();
            }
            dialog.dismiss();
        });
        dialog.setOnDismissListener(d -> {
            handler.removeCallbacks(end);
            onClose();
        });
        dialog.setContentView(button);
        dialog.show();
        onShow();
        handler.postDelayed(end, VIDEO_MS);
    }
}
