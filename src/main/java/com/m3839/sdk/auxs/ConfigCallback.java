package com.m3839.sdk.auxs;

import com.m3839.sdk.auxs.callback.ResultCallback;
import com.m3839.sdk.auxs.model.AppInfo;
import com.m3839.sdk.common.callback.OnResultListener;

/**
 * Applies the loaded config to the manager and always reports the code to the login listener.
 */
public final class ConfigCallback implements OnResultListener<ForceSdkConfig> {
    public final AuxsManager owner;

    public ConfigCallback(AuxsManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(ForceSdkConfig pojo, int code, String msg) {
        if (pojo != null) {
            AuxsManager manager = owner;
            CodeInfo activationCode = pojo.activationCode;
            CodeInfo giftBagCode = pojo.giftBagCode;

            // Code configs are applied only when both exist; otherwise both stay as before.
            if (activationCode != null && giftBagCode != null) {
                manager.configA = activationCode;
                manager.configB = giftBagCode;
                // Activation info needs status 1 and content; gift info only needs content.
                if (activationCode.status == 1 && !activationCode.isEmpty()) {
                    manager.payInfoAlt = new AppInfo(
                            activationCode.id,
                            activationCode.title,
                            activationCode.tip,
                            activationCode.url,
                            activationCode.content
                    );
                }
                if (!giftBagCode.isEmpty()) {
                    manager.payInfo = new AppInfo(giftBagCode.id, giftBagCode.title, giftBagCode.tip, giftBagCode.url, giftBagCode.content);
                }
            }
            owner.pageMap = pojo.popups;
            // Only the first evaluation popup is kept; evaPopups must be non-null.
            if (pojo.evaPopups.size() > 0) {
                owner.currentPage = pojo.evaPopups.get(0);
            }
            // Ready is set only on a non-null config; the listener still runs when it is null.
            owner.ready = true;
        }
        ResultCallback cb = owner.loginListener;
        if (cb != null) {
            cb.onResult(code, msg);
        }
    }
}
