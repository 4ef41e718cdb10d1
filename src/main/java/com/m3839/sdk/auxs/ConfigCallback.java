/*
 * Copies the loaded page configuration into AuxsManager. It then always passes the result code and
 * message to the login callback, whether or not a config arrived.
 */
package com.m3839.sdk.auxs;

import com.m3839.sdk.auxs.callback.ResultCallback;
import com.m3839.sdk.auxs.model.AppInfo;
import com.m3839.sdk.common.callback.OnResultListener;

public final class ConfigCallback implements OnResultListener<ForceSdkConfig> {
    public final AuxsManager owner;

    public ConfigCallback(AuxsManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(ForceSdkConfig config, int code, String msg) {
        if (config != null) {
            CodeInfo activationCode = config.activationCode;
            CodeInfo giftBagCode = config.giftBagCode;

            // The two codes are stored only as a pair. If either is null, neither is stored and no
            // AppInfo is built.
            if (activationCode != null && giftBagCode != null) {
                owner.activationCode = activationCode;
                owner.giftBagCode = giftBagCode;
                // The activation entry also needs status 1, while the gift bag below only needs to
                // be non-empty.
                if (activationCode.status == 1 && !activationCode.isEmpty()) {
                    owner.activationInfo = new AppInfo(
                            activationCode.id,
                            activationCode.title,
                            activationCode.tip,
                            activationCode.url,
                            activationCode.content
                    );
                }
                if (!giftBagCode.isEmpty()) {
                    owner.giftBagInfo = new AppInfo(giftBagCode.id, giftBagCode.title, giftBagCode.tip, giftBagCode.url, giftBagCode.content);
                }
            }
            owner.popups = config.popups;
            // Only the first element of evaPopups is kept.
            if (config.evaPopups.size() > 0) {
                owner.evaPopup = config.evaPopups.get(0);
            }
            owner.ready = true;
        }
        ResultCallback cb = owner.loginListener;
        if (cb != null) {
            cb.onResult(code, msg);
        }
    }
}
