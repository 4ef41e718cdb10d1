package com.m3839.sdk.check;

import com.m3839.sdk.common.mvp.Repository;
import com.m3839.sdk.common.mvp.RequestCallback;

/**
 * Interface defining data operations contract for environment check
 */
public interface CheckRepositoryContract extends Repository {

    /**
     * Fetches environment check configuration from server
     * @param callback The callback to handle asynchronous response
     */
    void fetchConfig(RequestCallback callback);
}
