package com.m3839.sdk.login;

import com.m3839.sdk.common.SdkManager;
import com.m3839.sdk.common.model.BaseModel;
import com.m3839.sdk.common.http.request.ApiRequester;

/**
 * Model for the game init call; the response is delivered through InitResponseHandler, not through
 * the GameInitContract passed in.
 */
public final class GameInitPresenter extends BaseModel<GameInitContract> implements LoginListener {
    public ApiRequester request = new ApiRequester(SdkManager.getInstance().getUrlConfig().getTertiaryParams());

    public GameInitPresenter(GameInitContract callback2) {
        super(callback2);
    }

    /**
     * Both accessors return the same inherited tag field, so their results are always equal.
     */
    public static String getPlatformKey(GameInitPresenter presenter) {
        return presenter.tag;
    }

    public static String getUserKey(GameInitPresenter presenter) {
        return presenter.tag;
    }

    @Override
    public final void requestGameInit(LoginInitializerCallback initializerCallback) {
        // Each call sends a fresh request whose time and sign are built at the moment of the call.
        request.getForm("game/init", LoginApi.buildGameInitParams(),
                LoginApi.buildCommonParams(), new InitResponseHandler(this, initializerCallback));
    }
}
