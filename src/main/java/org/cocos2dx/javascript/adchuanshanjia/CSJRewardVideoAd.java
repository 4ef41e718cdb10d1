/*
 * A singleton that loads a rewarded video, shows it once it is cached, and reports the outcome
 * through commonListener at most once per init. init resets the reward flag, stores the context
 * and listeners, and starts the load. The cached callback stores and shows the ad. onRewardArrived
 * records whether the reward is valid, and onAdClose reports that flag. Playback errors report
 * false, and a load error reports false except for code 20001. onResult drops the listener after
 * its first report, so later callbacks reach no one.
 */
package org.cocos2dx.javascript.adchuanshanjia;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.cocos2dx.javascript.common.CommonListener;

/**
 * 激励广告
 */
public class CSJRewardVideoAd {

    // 激励广告相关：
    private Context context;

    /**
     * The ad is held from load or cache until it is shown, and it is set to null after showing.
     */
    private TTRewardVideoAd mTTRewardVideoAd;
    private TTAdNative.RewardVideoAdListener mRewardVideoListener;
    private TTRewardVideoAd.RewardAdInteractionListener mRewardVideoAdInteractionListener;

    // 再看一次的监听
    private TTRewardVideoAd.RewardAdInteractionListener mRewardVideoAdPlayAgainInteractionListener;

    /**
     * The flag is reset by init, written by either listener's onRewardArrived, and read when the
     * ad closes.
     */
    private boolean isRewardValid = false; //奖励是否有效


    /**
     * This listener is called with true at the start of showRewardVideoAd, before the result of
     * the ad is known.
     */
    private CommonListener showListener;
    private CommonListener commonListener;

    private final static String TAG = "CSJRewardAd";

    private static CSJRewardVideoAd csjRewardVideoAd;

    public static synchronized CSJRewardVideoAd getInstance() {
        if (csjRewardVideoAd == null) {
            csjRewardVideoAd = new CSJRewardVideoAd();
        }
        return csjRewardVideoAd;
    }

    /**
     * The listeners are rebuilt on each load and read the current fields when they run.
     */
    private void initListeners() {

        mRewardVideoListener = new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int errorCode, String s) {
                boolean result;
                // 错误码20001按成功处理
                if (errorCode == 20001) {
                    result = true;
                } else {
                    result = false;
                }
                // Reporting here ends the request, because onResult drops commonListener
                // afterwards.
                onResult(result);

                Log.i(TAG, "reward load fail: errCode: " + errorCode + ", errMsg: " + s);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.i(TAG, "reward load success");
                // The ad is only stored here; showing waits for the cached callback.
                mTTRewardVideoAd = ad;
            }

            @Override
            public void onRewardVideoCached() {
                Log.i(TAG, "reward cached success");
            }

            /**
             * 视频缓存完成后展示
             */
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                Log.i(TAG, "reward cached success 2");
                mTTRewardVideoAd = ad;
                // Showing is triggered only by the cached variant that passes the ad.
                showRewardVideoAd();
            }

        };

        mRewardVideoAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onAdShow() {
                Log.i(TAG, "reward show");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.i(TAG, "reward click");
            }

            @Override
            public void onAdClose() {
                // If onRewardArrived never ran, the flag is still false from init, so closing
                // early reports false.
                Log.i(TAG, "reward close");
                // 检测是否领取奖励成功
                onResult(isRewardValid);
            }

            @Override
            public void onVideoComplete() {
                Log.i(TAG, "reward onVideoComplete");
            }

            @Override
            public void onVideoError() {
                Log.i(TAG, "reward onVideoError");
                // A playback error reports false at once; onResult reports once a request, so a
                // later close adds nothing.
                onResult(false);
            }

            @Override
            public void onRewardArrived(boolean isValid, int type, Bundle extraInfo) {
                Log.i(TAG, "reward onRewardArrived isRewardValid==" + isValid);
                // Each arrival overwrites the flag, so a later invalid arrival replaces an earlier
                // valid one.
                isRewardValid = isValid;
            }

            @Override
            public void onSkippedVideo() {
                Log.i(TAG, "reward onSkippedVideo");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                Log.i(TAG, "reward onRewardVerify");
            }
        };

        // Play-again callbacks share isRewardValid with the main listener; this close reports
        // nothing.
        mRewardVideoAdPlayAgainInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onAdShow() {
                Log.i(TAG, "play again reward show");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.i(TAG, "play again reward click");
            }

            @Override
            public void onAdClose() {
                Log.i(TAG, "play again reward close");
            }

            @Override
            public void onVideoComplete() {
                Log.i(TAG, "play again reward onVideoComplete");
            }

            @Override
            public void onVideoError() {
                Log.i(TAG, "play again reward onVideoError");
                // This reports false only if the request has not been reported yet, since onResult
                // clears the listener.
                onResult(false);
            }

            @Override
            public void onRewardArrived(boolean isValid, int type, Bundle extraInfo) {
                Log.i(TAG, "play again reward onRewardArrived isRewardValid==" + isValid);
                isRewardValid = isValid;
            }

            @Override
            public void onSkippedVideo() {
                Log.i(TAG, "play again reward onSkippedVideo");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                Log.i(TAG, "play again reward onRewardVerify");
            }
        };

    }

    /**
     * 加载激励广告
     */
    private void loadRewardVideoAd() {

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_REWARD_CODE_ID")
                .setOrientation(1)
                .build();

        // The native loader uses the context stored by init.
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);

        // The listeners must exist before the request, because the request is given
        // mRewardVideoListener.
        initListeners();
        ttAdNative.loadRewardVideoAd(adSlot, mRewardVideoListener);
    }

    /**
     * 展示激励广告
     */
    private void showRewardVideoAd() {
        // showListener is called before the null check, so it runs even when no ad is held; the
        // manager uses it to dismiss its loading dialog.
        if (showListener != null) showListener.onResult(true);
        if (mTTRewardVideoAd == null) {
            Log.i(TAG, "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        // Both interaction listeners are attached before showing, so play-again callbacks are
        // covered as well.
        mTTRewardVideoAd.setRewardAdInteractionListener(mRewardVideoAdInteractionListener);
        mTTRewardVideoAd.setRewardPlayAgainInteractionListener(mRewardVideoAdPlayAgainInteractionListener);

        // Showing needs an Activity, so the stored context must be one.
        mTTRewardVideoAd.showRewardVideoAd((Activity) context);
        // Clearing the field after showing prevents the same ad from being shown again, and
        // getmTTRewardVideoAd returns null from then on.
        mTTRewardVideoAd = null;
    }

    /**
     * The listener is nulled after its first call. For example, a video error followed by a close
     * reports false once, and the close is dropped.
     */
    private void onResult(boolean result) {
        if (commonListener != null) commonListener.onResult(result);
        commonListener = null;
    }

    public void init(Context context, CommonListener showListener, CommonListener commonListener) {
        // Resetting the flag keeps a previous ad's reward from carrying over into this request.
        isRewardValid = false;
        this.context = context;
        this.showListener = showListener;
        this.commonListener = commonListener;
        // Both listeners are in place before loading starts, so every callback has a target.
        loadRewardVideoAd();
    }


    /**
     * Returns the held ad, which is non-null only between load and show.
     */
    public TTRewardVideoAd getmTTRewardVideoAd() {
        return mTTRewardVideoAd;
    }


}
