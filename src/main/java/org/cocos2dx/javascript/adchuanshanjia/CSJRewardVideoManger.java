/*
 * Wraps a rewarded video request in a loading dialog. The dialog opens when the request starts and
 * closes when the ad is about to be shown. On the final result, the dialog is dismissed if it is
 * still open, a toast is shown, and the result is sent to JavaScript with the index. onDestroy
 * destroys the mediation manager of an ad that is still held.
 */
package org.cocos2dx.javascript.adchuanshanjia;

import android.content.Context;
import android.widget.Toast;

import org.cocos2dx.javascript.AndroidToJSApi;
import org.cocos2dx.javascript.common.CommonListener;
import org.cocos2dx.javascript.dialog.LoadingDialog;

public class CSJRewardVideoManger {
    private static CSJRewardVideoManger csjRewardVideoManger;

    private LoadingDialog loadingDialog;

    public static synchronized CSJRewardVideoManger getInstance() {
        if (csjRewardVideoManger == null) {
            csjRewardVideoManger = new CSJRewardVideoManger();
        }
        return csjRewardVideoManger;
    }

    public void init(Context context, int index) {
        // Each call replaces the field, and both callbacks read the field, so callbacks from an
        // overlapping earlier call act on the newer dialog.
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        CSJRewardVideoAd.getInstance().init(context, new CommonListener() {
            @Override
            public void onResult(boolean result) {
                // Dismissed as soon as the ad is about to be shown, and also when none is held.
                loadingDialog.dismiss();
            }
        }, new CommonListener() {
            @Override
            public void onResult(boolean result) {
                // 检测是否领取奖励成功
                if (loadingDialog.isShowing()) loadingDialog.dismiss();
                Toast.makeText(context, result ? "领取奖励成功！" : "领取奖励失败！", Toast.LENGTH_SHORT).show();
                // The index selects the JavaScript function; for example, index 1 calls
                // window.rewardVideoAdResult1(result).
                AndroidToJSApi.rewardVideoAdResult(index, result);
            }
        });
    }

    public void onDestroy(){
        // An ad is held only between load and show, so after an ad has been shown this does
        // nothing.
        if (CSJRewardVideoAd.getInstance().getmTTRewardVideoAd() != null && CSJRewardVideoAd.getInstance().getmTTRewardVideoAd().getMediationManager() != null) {
            CSJRewardVideoAd.getInstance().getmTTRewardVideoAd().getMediationManager().destroy();
        }
    }
}
