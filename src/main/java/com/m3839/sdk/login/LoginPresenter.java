package com.m3839.sdk.login;

import com.m3839.sdk.common.SdkConfig;
import com.m3839.sdk.common.bean.ApiResponse;
import com.m3839.sdk.common.mvp.Repository;
import com.m3839.sdk.common.mvp.IView;
import com.m3839.sdk.common.presenter.BasePresenter;

/**
 * Each get...View accessor returns the same view field, so they are interchangeable.
 */
public final class LoginPresenter extends BasePresenter implements GameInitContract {
    public LoginPresenter(LoginView loginView) {
        super(loginView);
    }

    public static IView getLoginView(LoginPresenter presenter) {
        return presenter.view;
    }

    public static IView getAuthView(LoginPresenter presenter) {
        return presenter.view;
    }

    public static IView getGrantView(LoginPresenter presenter) {
        return presenter.view;
    }

    public static IView getErrorView(LoginPresenter presenter) {
        return presenter.view;
    }

    public static IView getLogoutView(LoginPresenter presenter) {
        return presenter.view;
    }

    public static IView getCloseView(LoginPresenter presenter) {
        return presenter.view;
    }

    public final void initGame() {
        ((LoginListener) model).requestGameInit(new LoginInitializerCallback() {
            @Override
            public final void onFailure(int code, String msg) {
                // Once the view is destroyed, results are dropped so the presenter never calls
                // into a dead view.
                if (((LoginView) getLogoutView(LoginPresenter.this)).isDestroyed()) {
                    return;
                }
                ((LoginView) getCloseView(LoginPresenter.this)).onError(code, msg);
            }

            @Override
            public final void onSuccess(Object data) {
                ApiResponse response = (LoginResponse) data;
                if (!((LoginView) getLoginView(LoginPresenter.this)).isDestroyed()) {
                    switch (response.getCode()) {
                        // Code 1000: the game name and icon are stored as the app key and the
                        // channel, and the SDK is marked initialized before the view is told.
                        case 1000: {
                            SdkConfig.getInstance().setAppName(((GameStatus) response.getData()).getGameName());
                            SdkConfig.getInstance().setAppIcon(((GameStatus) response.getData()).getGameIcon());
                            SdkConfig.getInstance().setInitialized(true);
                            ((LoginView) getAuthView(LoginPresenter.this)).onGameStatus((GameStatus) response.getData());
                            return;
                        }
                        // Code 1102 marks the SDK as not initialized and shows a notice built from
                        // the game status instead of an error.
                        case 1102: {
                            SdkConfig.getInstance().setInitialized(false);
                            ((LoginView) getGrantView(LoginPresenter.this)).showNotice((GameStatus) response.getData());
                            return;
                        }
                    }

                    // Every other code leaves the SDK not initialized and passes the server code
                    // and message to the view.
                    SdkConfig.getInstance().setInitialized(false);
                    ((LoginView) getErrorView(LoginPresenter.this)).onError(response.getCode(), response.getMessage());
                }
            }
        });
    }

    @Override
    public final Repository createRepository() {
        return new GameInitPresenter(this);
    }
}
