/*
 * A singleton that loads a full-screen video ad for mMedia and shows it once it is cached. init
 * stores the context and listeners and then starts loading. Loading builds the ad slot, creates
 * fresh listeners and sends the request. The cached callback shows the ad with the interaction
 * listener. That listener's close reports true; a load error reports false.
 */
package org.cocos2dx.javascript.adchuanshanjia;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

import org.cocos2dx.javascript.common.CommonListener;

public class CSInterstitialAd {

    /**
     * This public code id is read each time an ad slot is built.
     */
    public String mMedia = "YOUR_INTERSTITIAL_CODE_ID";

    private Context context;

    /**
     * The loaded ad, assigned by both the load and the cached callbacks and read by
     * showInterstitialFullAd.
     */
    private TTFullScreenVideoAd mTTFullScreenVideoAd;
    private TTAdNative.FullScreenVideoAdListener mFullScreenVideoListener;
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener mFullScreenVideoAdInteractionListener;

    // 公共接口
    private CommonListener showListener;
    private CommonListener commonListener;

    private static CSInterstitialAd csInterstitialAd;

    private final static String TAG = "CSInterstitialAd";

    public static synchronized CSInterstitialAd getInstance() {
        if (csInterstitialAd == null) {
            csInterstitialAd = new CSInterstitialAd();
        }
        return csInterstitialAd;
    }

    /**
     * These anonymous listeners read the singleton's fields when they run, so they always use the
     * most recent commonListener and context.
     */
    private void initListeners() {

        mFullScreenVideoListener = new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "InterstitialFull onError code = " + code + " msg = " + message);
                // A failed load reports false, and no ad is shown.
                onResult(false);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.d(TAG, "InterstitialFull onFullScreenVideoLoaded");
                // The ad is only stored here; showing waits for the cached callback.
                mTTFullScreenVideoAd = ad;
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.d(TAG, "InterstitialFull onFullScreenVideoCached");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                Log.d(TAG, "InterstitialFull onFullScreenVideoCached");
                mTTFullScreenVideoAd = ad;
                // Showing is triggered only by the cached variant that passes the ad, so playback
                // starts after the video is cached.
                showInterstitialFullAd();
            }
        };

        mFullScreenVideoAdInteractionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

            @Override
            public void onAdClose() {
                Log.d(TAG, "InterstitialFull onAdClose");
                // A close reports true whether the video was watched or skipped.
                onResult(true);
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "InterstitialFull onAdShow");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.d(TAG, "InterstitialFull onAdVideoBarClick");
            }

            @Override
            public void onSkippedVideo() {
                Log.d(TAG, "InterstitialFull onSkippedVideo");
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "InterstitialFull onVideoComplete");
            }
        };

    }

    /**
     * 加载全屏视频
     */
    private void loadInterstitialFullAd() {

        // 创建广告位参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mMedia)
                .setOrientation(1)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(true) //true为静音
                        .setVolume(0.7f) //设置声音大小，0~1，设置声音
                        .setBidNotify(true)
                        .build())
                .build();

        // createAdNative uses the context that init stored, so init must set it first.
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        // The listeners are built before the request, because the request takes
        // mFullScreenVideoListener as its argument.
        initListeners();

        ttAdNative.loadFullScreenVideoAd(adSlot, mFullScreenVideoListener);
    }

    /**
     * commonListener is not cleared here, so every error or close callback reaches it.
     */
    private void onResult(boolean result) {
        if (commonListener != null) {
            commonListener.onResult(result);
        }
    }

    /**
     * 展示全屏视频
     */
    private void showInterstitialFullAd() {
        // This guard returns without showing anything when no ad is held.
        if (mTTFullScreenVideoAd == null) {
            Log.d(TAG, "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }

        mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(mFullScreenVideoAdInteractionListener);
        // Showing needs an Activity, so the stored context must be one.
        mTTFullScreenVideoAd.showFullScreenVideoAd((Activity) context);
    }

    /**
     * A second call before the first ad finishes replaces both listeners, so the earlier request's
     * result goes to the new listener.
     */
    public void init(Context context, CommonListener showListener, CommonListener commonListener) {
        this.context = context;
        this.showListener = showListener;
        this.commonListener = commonListener;
        // 加载全屏视频
        loadInterstitialFullAd();
    }
}
