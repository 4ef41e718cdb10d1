package com.m3839.sdk.anti;

import android.app.Activity;

import com.m3839.sdk.anti.callback.CallbackListener;
import com.m3839.sdk.common.model.RequestManager;

/**
 * Entry of the anti-addiction play check. One controller serves every check, since it registers
 * itself with the process-wide CountdownTimer.
 */
public final class AntiCheatManager {
    /**
     * Created once with the manager, so every check goes to this same controller.
     */
    public final AntiPlayController controller = new AntiPlayController();

    /**
     * Starts the play check for the game on the activity; the listener hears onSuccess/onFailure.
     */
    public void check(Activity activity, String appId, int ptid, CallbackListener listener) {
        controller.attach(activity, appId, ptid, listener);
    }

    /**
     * A fresh start: ends the running check and drops the answers still on their way.
     */
    public void start() {
        // Stop runs before cancel and clear, so the pending requests are dropped only after the
        // check has ended.
        stop();
        RequestManager.getInstance().cancel();
        RequestManager.getInstance().clear();
    }

    /**
     * Ends the check: timers, lifecycle callbacks, dialogs and float.
     */
    public void stop() {
        controller.stopAll();
    }
}
