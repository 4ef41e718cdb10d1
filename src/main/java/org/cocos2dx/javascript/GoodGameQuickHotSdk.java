/*
 * Starts two logins with one game id: SdkEntry.login with a config built from that id and the
 * screen orientation, then AuxsSdk.login. Both are started in turn without waiting for each other.
 * Success callbacks do nothing; each failure shows a toast with its code and message.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;

import com.m3839.sdk.auxs.AuxsSdk;
import com.m3839.sdk.auxs.callback.StatusCallback;
import com.m3839.sdk.common.util.ToastUtils;
import com.m3839.sdk.single.SdkEntry;
import com.m3839.sdk.single.SingleConfig;
import com.m3839.sdk.single.SingleLoginCallback;
import com.m3839.sdk.single.UnionFcmUser;

public class GoodGameQuickHotSdk {
    private static GoodGameQuickHotSdk goodGameQuickHotSdk;
    /**
     * The value is reassigned on every init and read by both login calls.
     */
    private  String gameId;

    public static synchronized GoodGameQuickHotSdk getInstance(){
        if (goodGameQuickHotSdk==null){
            goodGameQuickHotSdk = new GoodGameQuickHotSdk();
        }
        return goodGameQuickHotSdk;
    }

    public void init(Context context) {
        gameId = "YOUR_GAME_ID";
        // Configuration.orientation is ORIENTATION_PORTRAIT (1) or ORIENTATION_LANDSCAPE (2), and
        // that value is passed as the channel.
        int orientation = context.getResources().getConfiguration().orientation;
        SingleConfig config = new SingleConfig.SdkConfigBuilder()
                .setAppId(gameId)
                .setChannel(orientation)
                .build();
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        Activity activity = (Activity) context;
        //单机SDK
        SdkEntry.login(activity, config, new SingleLoginCallback() {
            @Override
            public void onSuccess(UnionFcmUser user) {

            }

            @Override
            public void onError(int code, String message) {
                // Login errors are only shown to the player; nothing is retried or reported
                // elsewhere.
                ToastUtils.show("code = " + code + ",message = " + message);
            }

        });
        //辅助SDK
        AuxsSdk.login(activity, gameId, 0, new StatusCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.show("code = " + code + ", message = " + msg);
            }
        });
    }

}
