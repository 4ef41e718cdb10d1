/*
 * Parses the raw JSON text of the check request and reports to a RequestCallback. Transport
 * failures are passed on with their code and message unchanged; an empty body becomes error -1
 * with a localized message; a parsed body is split on its code field; any exception while parsing
 * becomes error -1 with the exception's message. Each path checks the callback for null before
 * calling it.
 */
package com.m3839.sdk.check;

import android.text.TextUtils;

import com.m3839.sdk.common.SdkConfig;
import com.m3839.sdk.common.http.callback.JsonCallback;
import com.m3839.sdk.common.mvp.RequestCallback;
import com.m3839.sdk.common.util.LogUtils;

import org.json.JSONObject;

/**
 * Callback implementation for handling check response results
 */
public final class CheckResponseHandler implements JsonCallback {

    /**
     * Result callback for notifying presenter
     */
    public final RequestCallback callback;

    /**
     * Repository instance for accessing tags
     */
    public final CheckRepository repository;

    /**
     * Constructor initializing required dependencies
     * @param repository The data repository instance
     * @param callback The result callback for response handling
     */
    public CheckResponseHandler(CheckRepository repository, RequestCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        LogUtils.d(repository.tag, "check onResponseError code:" + errorCode + ",msg:" + errorMsg);
        if (callback != null) {
            callback.onError(errorCode, errorMsg);
        }
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.d(repository.tag, "check onResponseSuccess response:" + result);
        // TextUtils.isEmpty treats both null and an empty string as empty.
        if (TextUtils.isEmpty(result)) {
            if (callback != null) {
                callback.onError(-1, SdkConfig.getInstance().getContext().getString(com.m3839.sdk.common.R.string.empty_response));
            }
            return;
        }

        try {
            // Malformed JSON throws here and lands in the catch as error -1.
            JSONObject object = new JSONObject(result);

            CheckResponse response = new CheckResponse();
            // optInt gives 0 when code is missing, which then takes the error branch.
            response.setCode(object.optInt("code"));
            response.setMessage(object.optString("msg"));

            LogUtils.d(repository.tag, "code:" + response.getCode() + ":" + response.getMessage());

            CheckConfig config = new CheckConfig();
            response.setData(config);
            JSONObject dataObj = object.optJSONObject("data");

            // Only code 1000 reaches onSuccess; any other code is reported with its code and msg.
            if (response.getCode() == 1000) {
                // With no data object, dataObj is null and parse throws, which the catch reports
                // as error -1.
                config.parse(dataObj);
                if (callback != null) {
                    callback.onSuccess(response);
                }
            } else if (callback != null) {
                callback.onError(response.getCode(), response.getMessage());
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(-1, e.getMessage());
            }
        }
    }
}
