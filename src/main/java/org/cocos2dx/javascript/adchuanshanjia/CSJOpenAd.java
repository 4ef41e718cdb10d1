/*
 * A singleton that loads a splash ad sized to the screen and, once the ad renders, puts its view
 * into a container supplied by the caller. A load or render failure reports false, and the splash
 * closing reports true. init must supply the context and container before loading, because the
 * render callback writes into that container.
 */
package org.cocos2dx.javascript.adchuanshanjia;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo;

import org.cocos2dx.javascript.common.CommonListener;
import org.cocos2dx.javascript.utils.ScreenUtils;
import org.cocos2dx.javascript.utils.UIUtils;

/**
 * 开屏广告
 */
public class CSJOpenAd {

    private Context context;
    private FrameLayout mSplashContainer;

    private TTAdNative.CSJSplashAdListener mCSJSplashAdListener;
    private CSJSplashAd.SplashAdListener mCSJSplashInteractionListener;

    /**
     * This id is assigned each time loadAndShowSplashAd runs and is used as the slot's code id.
     */
    String openAdCodeId;
    private CommonListener commonListener;

    /**
     * The single shared instance that getInstance creates on its first call.
     */
    private static CSJOpenAd chuanShanJiaSdk;

    private final static String TAG = "CSJOpenSdk";


    public static synchronized CSJOpenAd getInstance() {
        if (chuanShanJiaSdk == null) {
            chuanShanJiaSdk = new CSJOpenAd();
        }
        return chuanShanJiaSdk;
    }

    private void initListeners() {

        mCSJSplashAdListener = new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
                // A successful load adds nothing; the view is attached only when rendering
                // succeeds.
                Log.d(TAG, "splash load success");
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                // The failure is reported before the error is logged.
                onResult(false);

                Log.d(TAG, "splash load fail, errCode: " + error.getCode()
                        + ", errMsg: " + error.getMsg());
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                // A render failure also reports false, so one request can report from either
                // failure path.
                onResult(false);

                Log.d(TAG, "splash render fail, errCode: " + error.getCode()
                        + ", errMsg: " + error.getMsg());
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                // The interaction listener is attached here, before the view is shown, so that the
                // close callback can report.
                Log.d(TAG, "splash render success");
                //设置开屏广告互动监听回调
                ad.setSplashAdListener(mCSJSplashInteractionListener);
                //获取开屏广告View
                View view = ad.getSplashView();
                //把开屏广告View添加到容器中
                UIUtils.removeFromParent(view);
                // Clearing the container first leaves the splash view as its only child.
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(view);
            }
        };

        // Created in the same pass as the load listener, so it already exists when the render
        // callback attaches it.
        mCSJSplashInteractionListener = new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdClick(CSJSplashAd ad) {
                Log.d(TAG, "splash click");
            }

            @Override
            public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                Log.d(TAG, "splash close");
                // Every closeType reports true.
                onResult(true);
            }

            @Override
            public void onSplashAdShow(CSJSplashAd ad) {
                Log.d(TAG, "splash show");
            }
        };

    }

    /**
     * 加载和展示开屏广告
     */
    private void loadAndShowSplashAd() {
        //开屏广告参数配置
        openAdCodeId = "YOUR_SPLASH_CODE_ID";
        //配置mediation_id等其他个性化参数
        MediationSplashRequestInfo splashRequestInfo = new MediationSplashRequestInfo(
                "pangle",
                "YOUR_SPLASH_CODE_ID",
                "YOUR_APP_ID",
                null
        ) {
        };

        //创建第三方广告位参数
        MediationAdSlot mediationAdSlot = new MediationAdSlot.Builder()
                .setMediationSplashRequestInfo(splashRequestInfo)
                .build();

        // The accepted image size is the full screen width and height from ScreenUtils.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(openAdCodeId)
                //设置期望的广告大小
                .setImageAcceptedSize(
                        ScreenUtils.getWidth(context),
                        ScreenUtils.getHeight(context)
                )
                .setMediationAdSlot(mediationAdSlot)
                .build();

        // createAdNative uses the context stored by init.
        TTAdNative ad = TTAdSdk.getAdManager().createAdNative(context);

        // The listeners are built before loadSplashAd, which receives mCSJSplashAdListener.
        initListeners();

        // The third argument is the load timeout value that is passed to the SDK.
        ad.loadSplashAd(adSlot, mCSJSplashAdListener, 3500);
    }

    /**
     * commonListener is never cleared, so each of the failure and close callbacks reaches it.
     */
    private void onResult(boolean result) {
        if (commonListener != null) {
            commonListener.onResult(result);
        }
    }

    /**
     * 初始化开屏广告配置
     */
    public void init(Context context, FrameLayout mSplashContainer, CommonListener commonListener) {
        // The container is stored before loading so that the render callback has a target.
        this.context = context;
        this.mSplashContainer = mSplashContainer;
        this.commonListener = commonListener;

        loadAndShowSplashAd();
    }
}
