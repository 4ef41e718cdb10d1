/*
 * Stand-in of the user-center library of the SDK's maker (see UserCenterManager): the listener
 * the user center reports to.
 */
package usercenter.ui.core.manager.listener;

public interface UserCenterListener {
    void onError();

    void onExit();
}
