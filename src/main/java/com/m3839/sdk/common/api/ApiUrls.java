/*
 * Gives the SDK's page and endpoint addresses from one lazily created shared instance. The pay
 * address is fixed, and the login and ID-card addresses are rebuilt from the secondary base URL on
 * every call.
 */
package com.m3839.sdk.common.api;

import com.m3839.sdk.common.SdkManager;

public class ApiUrls {

    /** 单例实现 **/
    private static volatile ApiUrls instance;

    /**
     * Double-checked locking on the volatile field yields one instance even when first calls are
     * concurrent.
     */
    public static ApiUrls getInstance() {
        if (instance == null) {
            synchronized (ApiUrls.class) {
                if (instance == null) {
                    instance = new ApiUrls();
                }
            }
        }
        return instance;
    }

    private ApiUrls() {
    }

    public String getPayUrl() {
        return "https://m.gamesdk.example/qd-pay.html";
    }

    public String getLoginUrl() {
        return SdkManager.getInstance().getUrlConfig().getSecondaryParams().url + "sdk/login.php";
    }

    public String getIdCardUrl() {
        return SdkManager.getInstance().getUrlConfig().getSecondaryParams().url + "sdk/idcard.php";
    }

}
