/*
 * Runs the game-init request through the GameInitModel from createRepository and turns its reply
 * into config changes and LoginView calls. Both callback paths stop when the view is destroyed, so
 * a late reply changes nothing.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.SdkConfig;
import com.m3839.sdk.common.mvp.Repository;
import com.m3839.sdk.common.presenter.BasePresenter;

public final class LoginPresenter extends BasePresenter implements GameInitContract {
    public LoginPresenter(LoginView loginView) {
        super(loginView);
    }

    /**
     * The model is cast to GameInitApi, which holds for the GameInitModel that createRepository
     * returns.
     */
    public final void initGame() {
        ((GameInitApi) model).requestGameInit(new LoginInitializerCallback() {
            @Override
            public final void onFailure(int code, String msg) {
                if (((LoginView) view).isDestroyed()) {
                    return;
                }
                ((LoginView) view).onError(code, msg);
            }

            @Override
            public final void onSuccess(Object data) {
                LoginResponse response = (LoginResponse) data;
                if (!((LoginView) view).isDestroyed()) {
                    switch (response.getCode()) {
                        // Code 1000: the game name and icon are stored as the app name and
                        // icon, and the SDK is marked initialized before the view is told.
                        case 1000: {
                            SdkConfig.getInstance().setAppName(response.getData().getGameName());
                            SdkConfig.getInstance().setAppIcon(response.getData().getGameIcon());
                            SdkConfig.getInstance().setInitialized(true);
                            ((LoginView) view).onGameStatus(response.getData());
                            return;
                        }
                        // Code 1102 marks the SDK uninitialized and shows the notice data instead
                        // of an error.
                        case 1102: {
                            SdkConfig.getInstance().setInitialized(false);
                            ((LoginView) view).showNotice(response.getData());
                            return;
                        }
                    }

                    // Any other code also leaves the SDK uninitialized and reports the reply's
                    // code and message as an error.
                    SdkConfig.getInstance().setInitialized(false);
                    ((LoginView) view).onError(response.getCode(), response.getMessage());
                }
            }
        });
    }

    /**
     * Supplies the model, passing this presenter as its GameInitContract.
     */
    @Override
    public final Repository createRepository() {
        return new GameInitModel(this);
    }
}
