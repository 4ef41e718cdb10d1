/*
 * Stand-in of the ad SDK's reward video ad (not available here): plays the placeholder and
 * reports show, skip, video error, close and, only when the video was watched to its end, the
 * reward (onRewardVerify, onRewardArrived). "Play again" is not offered, so the play-again
 * listener is taken and never called. Destroying it through getMediationManager() drops an ad not
 * yet shown.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

public class TTRewardVideoAd extends PlaceholderAd {

    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardArrived(boolean isValid, int type, Bundle extraInfo);

        void onSkippedVideo();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);
    }

    public class MediationManager {
        public void destroy() {
            destroyed = true;
        }
    }

    TTRewardVideoAd(String codeId) {
        super(codeId);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setRewardPlayAgainInteractionListener(RewardAdInteractionListener listener) {
    }

    public MediationManager getMediationManager() {
        return new MediationManager();
    }

    public void showRewardVideoAd(Activity activity) {
        play(activity);
    }

    @Override
    void onShow() {
        if (listener != null) listener.onAdShow();
    }

    @Override
    void onVideoError() {
        if (listener != null) listener.onVideoError();
    }

    @Override
    void onSkipped() {
        if (listener != null) listener.onSkippedVideo();
    }

    @Override
    void onVideoEnd() {
        if (listener == null) return;
        listener.onVideoComplete();
        listener.onRewardVerify(true, 1, "reward", 0, "");
        listener.onRewardArrived(true, 0, new Bundle());
    }

    @Override
    void onClose() {
        if (listener != null) listener.onAdClose();
    }
}
