/*
 * Entry points that JavaScript calls to start ads. Each method does nothing while the static
 * context is null, and otherwise posts its work to the UI thread of the AppActivity it casts that
 * context to. Interstitial and random reward results return to JavaScript through AndroidToJSApi,
 * while the indexed reward goes through CSJRewardVideoManger, which reports the result with its
 * index.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.widget.Toast;

import org.cocos2dx.javascript.adchuanshanjia.CSInterstitialAd;
import org.cocos2dx.javascript.adchuanshanjia.CSJRewardVideoAd;
import org.cocos2dx.javascript.adchuanshanjia.CSJRewardVideoManger;
import org.cocos2dx.javascript.common.CommonListener;

public class JSToAndroidApi {

    /**
     * 随机插屏广告领取
     */
    public static void interstitialRandom() {
        // Without a context no ad is started and JavaScript receives no callback.
        if (context != null) {
            ((AppActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The first listener, called when showing begins, is left empty; the second
                    // receives the final result.
                    CSInterstitialAd.getInstance().init(context, new CommonListener() {
                        @Override
                        public void onResult(boolean result) {

                        }
                    }, new CommonListener() {
                        @Override
                        public void onResult(boolean result) {
                            // 检测是否领取奖励成功
                            Toast.makeText(context, result ? "领取奖励成功！" : "领取奖励失败！", Toast.LENGTH_SHORT).show();
                            // JavaScript gets only a completion signal here; the success or
                            // failure is shown in the toast and not passed on.
                            AndroidToJSApi.interstitialRandom();
                        }
                    });
                }
            });
        }
    }

    /**
     * 激励广告领取
     */
    public static void rewardVideoAd(final int index) {
        if (context != null) {
            ((AppActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The manager adds a loading dialog and later reports the result to JavaScript
                    // with this index.
                    CSJRewardVideoManger.getInstance().init(context, index);
                }
            });
        }
    }


    /**
     * 随机激励广告领取
     */
    public static void rewardVideoAdRandom() {
        if (context != null) {
            ((AppActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The result is not passed on: JavaScript is only told that the random reward
                    // flow has ended, whether it succeeded or failed.
                    CSJRewardVideoAd.getInstance().init(context, new CommonListener() {
                        @Override
                        public void onResult(boolean result) {

                        }
                    }, new CommonListener() {
                        @Override
                        public void onResult(boolean result) {
                            AndroidToJSApi.rewardVideoAdRandom();
                        }
                    });
                }
            });
        }
    }

    //上下文
    public static Context context;
}
