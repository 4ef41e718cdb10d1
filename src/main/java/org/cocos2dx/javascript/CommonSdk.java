/*
 * A lazily created singleton whose init passes the context to the GoodGameQuickHotSdk singleton,
 * which requires an Activity.
 */
package org.cocos2dx.javascript;

import android.content.Context;

public class CommonSdk {
    private static CommonSdk commonSdk;

    public static synchronized CommonSdk getInstance(){
        if (commonSdk==null){
            commonSdk = new CommonSdk();
        }
        return commonSdk;
    }


    /*初始化*/
    public void init(Context context){
        GoodGameQuickHotSdk.getInstance().init(context);
    }
}
