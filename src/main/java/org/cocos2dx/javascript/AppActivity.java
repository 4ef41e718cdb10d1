/*
 * Starts the game activity. After the engine's own setup, it gives both JS bridge classes this
 * activity as their context and initializes CommonSdk. It then covers the screen with a full-size
 * container in which the splash ad is shown. When the ad reports a result, whatever it is, the
 * container is removed and the game underneath shows. On destroy, the reward video manager is told
 * to release its work.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.cocos2dx.javascript.adchuanshanjia.CSJOpenAd;
import org.cocos2dx.javascript.adchuanshanjia.CSJRewardVideoManger;
import org.cocos2dx.javascript.common.CommonListener;
import org.cocos2dx.javascript.utils.UIUtils;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 游戏主界面：初始化SDK，展示开屏广告
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The engine's setup runs first so its content exists before the splash container is added
        // on top of it.
        super.onCreate(savedInstanceState);
        JSToAndroidApi.context = this;
        AndroidToJSApi.context = this;
        CommonSdk.getInstance().init(this);

        final FrameLayout splashContainer = new FrameLayout(this);
        // addContentView places the container above the existing content instead of replacing it.
        addContentView(splashContainer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        CSJOpenAd.getInstance().init(this, splashContainer, new CommonListener() {
            @Override
            public void onResult(boolean result) {
                // 开屏结束（关闭或失败）后进入游戏
                UIUtils.removeFromParent(splashContainer);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSJRewardVideoManger.getInstance().onDestroy();
    }
}
