package com.m3839.sdk.check;

import com.m3839.sdk.common.SdkManager;
import com.m3839.sdk.common.data.BaseRepository;
import com.m3839.sdk.common.http.callback.JsonCallback;
import com.m3839.sdk.common.http.request.ApiRequester;
import com.m3839.sdk.common.mvp.RequestCallback;

/**
 * Data repository for environment check operations
 */
public final class CheckRepository extends BaseRepository<CheckPresenter> implements CheckRepositoryContract {

    /**
     * HTTP client for API communication
     */
    public ApiRequester httpClient = new ApiRequester(SdkManager.getInstance()
            .getUrlConfig().getPrimaryParams());

    /**
     * Constructor initializing presenter reference
     * @param presenter The presenter handling business logic
     */
    public CheckRepository(CheckPresenter presenter) {
        // The base class keeps the presenter reference for this repository.
        super(presenter);
    }

    @Override
    public final void fetchConfig(RequestCallback callback) {
        JsonCallback responseHandler = new CheckResponseHandler(this, callback);
        // This path must match the one signed in CheckParams, or the sign will not validate.
        httpClient.getForm("game/forceSdk/getCheckConfig",
                CheckParams.buildSignParams(), CheckParams.buildCommonParams(),
                responseHandler);
    }
}
