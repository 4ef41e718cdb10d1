package com.m3839.sdk.login;

import com.m3839.sdk.common.SdkManager;
import com.m3839.sdk.common.model.BaseModel;
import com.m3839.sdk.common.http.request.ApiRequester;

/**
 * Model for the game init call; the response is delivered through InitResponseHandler, not through
 * the GameInitContract passed in.
 */
public final class GameInitModel extends BaseModel<GameInitContract> implements GameInitApi {
    /**
     * Built once per model from the URL config of that moment. Later changes to that config do not
     * reach this requester.
     */
    public ApiRequester request = new ApiRequester(SdkManager.getInstance().getUrlConfig().getTertiaryParams());

    public GameInitModel(GameInitContract presenter) {
        super(presenter);
    }

    @Override
    public final void requestGameInit(LoginInitializerCallback initializerCallback) {
        // Each call sends a fresh request whose time and sign are built at the moment of the call.
        request.getForm("game/init", LoginApi.buildGameInitParams(),
                LoginApi.buildCommonParams(), new InitResponseHandler(this, initializerCallback));
    }
}
