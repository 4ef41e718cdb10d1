/*
 * Sends the config request and turns the popup arrays of the reply into PopupPage objects.
 * requestConfig posts the basic parameters and version headers as a form to the config endpoint
 * and hands the reply to ForceSdkResponseHandler. That handler calls both static parse helpers and
 * passes the finished ForceSdkConfig to the DataCallback.
 */
package com.m3839.sdk.auxs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.m3839.sdk.common.SdkManager;
import com.m3839.sdk.common.mvp.DataCallback;
import com.m3839.sdk.common.mvp.IModel;
import com.m3839.sdk.common.http.request.ApiRequester;

/**
 * 后端接口定义
 */
public final class ForceSdkApi implements IModel {

    public ApiRequester httpClient;

    public ForceSdkApi() {
        this.httpClient = new ApiRequester(SdkManager.getInstance().getUrlConfig().getPrimaryParams());
    }

    /**
     * Each page is keyed by its pageId, so a later entry with the same id replaces an earlier one.
     * An element that is not an object still gives a page, with pageId 0. A null array gives an
     * empty map.
     */
    public static HashMap<Integer, PopupPage> parsePopups(ForceSdkApi api, JSONArray arr) {
        HashMap<Integer, PopupPage> popups = new HashMap<Integer, PopupPage>();
        if(arr != null) {
            for (int i = 0, n = arr.length(); i < n; i++) {
                JSONObject json = arr.optJSONObject(i);
                PopupPage page = new PopupPage();
                page.parseJson(json);
                popups.put(page.pageId, page);
            }
        }
        return popups;
    }

    /**
     * Keeps every element in array order, duplicate ids included, and handles non-object elements
     * the same way parsePopups does.
     */
    public static ArrayList<PopupPage> parseEvaPopups(ForceSdkApi api, JSONArray arr) {
        ArrayList<PopupPage> popups = new ArrayList<PopupPage>();
        if(arr != null) {
            for (int i = 0, n = arr.length(); i < n; i++) {
                JSONObject json = arr.optJSONObject(i);
                PopupPage page = new PopupPage();
                page.parseJson(json);
                popups.add(page);
            }
        }
        return popups;
    }

    public final void requestConfig(DataCallback callback) {
        Map<String, Object> params = RequestParams.basicParams();
        Map<String, String> headers = RequestParams.versionParams();
        ForceSdkResponseHandler handler = new ForceSdkResponseHandler(this, callback);
        // The reply reaches the callback only through the handler; this method returns before any
        // response arrives.
        this.httpClient.postForm("game/forceSdk/config", params, headers, handler);
    }
}
