package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;

import com.m3839.sdk.auxs.a_2;
import com.m3839.sdk.common.c0.p;
import com.m3839.sdk.single.b;
import com.m3839.sdk.single.c;
import com.m3839.sdk.single.d;
import com.m3839.sdk.single.e;

public class GoodGameQuickHotSdk {
    private static GoodGameQuickHotSdk goodGameQuickHotSdk;
    private  String gameId;

    public static synchronized GoodGameQuickHotSdk getInstance(){
        if (goodGameQuickHotSdk==null){
            goodGameQuickHotSdk = new GoodGameQuickHotSdk();
        }
        return goodGameQuickHotSdk;
    }

    public void init(Context context) {
        gameId = "YOUR_GAME_ID";
        // Passes the current screen orientation into the SDK config, so the value depends on how
        // the device is held when init runs.
        int orientation = context.getResources().getConfiguration().orientation;
        b config = new b.a_2()
                .b(gameId)
                .c(orientation)
                .a();
        // Cast throws ClassCastException if init is given an application context instead of an
        // Activity.
        Activity activity = (Activity) context;
        //单机SDK
        c.b(activity, config, new e() {
            @Override
            public void b(d user) {

            }

            @Override
            public void a(int code, String message) {
                p.b("code = " + code + ",message = " + message);
            }

        });
        //辅助SDK
        a_2.a(activity, gameId, 0, new com.m3839.sdk.auxs.l.d() {
            @Override
            public void b() {

            }

            @Override
            public void a(int code, String msg) {
                p.b("code = " + code + ", message = " + msg);
            }
        });
    }

}
