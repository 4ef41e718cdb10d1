/*
 * Stand-in of the user-center library of the SDK's maker (usercenter.ui.core.manager), which
 * can't be had: only the members the SDK calls. show() keeps the activity and the listener where
 * the library would show its user-center float; a test or a try answers through the listener.
 */
package usercenter.ui.core.manager;

import android.app.Activity;

import usercenter.ui.core.manager.listener.UserCenterListener;

public class UserCenterManager {
    private static final UserCenterManager CONTROLLER = new UserCenterManager();
    public Activity activity;
    public UserCenterListener listener;

    public static UserCenterManager getController() {
        return CONTROLLER;
    }

    public void show(Activity activity, UserCenterListener listener) {
        this.activity = activity;
        this.listener = listener;
    }
}
