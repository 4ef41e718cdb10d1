/*
 * Holds one parsed config reply: the update prompt, two CodeInfo entries, the fastCheck flag and
 * two popup collections. ForceSdkResponseHandler builds it and ForceSdkPage reads it.
 */
package com.m3839.sdk.auxs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ForceSdkConfig {
    public ForceUpdate forceUpdate;
    public CodeInfo activationCode;
    public CodeInfo giftBagCode;

    /**
     * ForceSdkPage treats exactly 1 as requiring the environment check; any other value, including
     * 0 when the key was missing, skips that check.
     */
    public int fastCheck;
    /**
     * Keyed by pageId, as built by ForceSdkApi.parsePopups.
     */
    public Map<Integer, PopupPage> popups;

    public List<PopupPage> evaPopups;

    public final int getFastCheck() {
        return fastCheck;
    }

    public final ForceUpdate getForceUpdate() {
        return forceUpdate;
    }

    public ForceSdkConfig(ForceUpdate forceUpdate,
                          CodeInfo activationCode,
                          CodeInfo giftBagCode,
                          int fastCheck,
                          HashMap<Integer, PopupPage> popups,
                          ArrayList<PopupPage> evaPopups) {
        this.forceUpdate = forceUpdate;
        this.activationCode = activationCode;
        this.giftBagCode = giftBagCode;
        this.fastCheck = fastCheck;
        this.popups = popups;
        this.evaPopups = evaPopups;
    }
}
