/*
 * Parses the page-turn response and reports it to the listener. Code 1000 yields a map from page
 * id to PageLink. Any other code goes to handleFailure with the server's own code and message.
 */
package com.m3839.sdk.auxs;

import com.m3839.sdk.common.SdkConfig;
import com.m3839.sdk.common.mvp.DataCallback;
import com.m3839.sdk.common.http.callback.BaseJsonCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PageTurnCallback extends BaseJsonCallback {
    public final DataCallback listener;

    public PageTurnCallback(DataCallbackAdapter listener) {
        this.listener = listener;
    }

    @Override
    public void handleFailure(int code, String msg) {
        if (listener != null) {
            listener.onFailure(code, msg);
        }
    }

    @Override
    public void handleSuccess(String rawBody) throws JSONException {
        JSONObject root = new JSONObject(rawBody);
        int code = root.getInt("code");
        String msg = root.getString("msg");
        JSONObject data = root.optJSONObject("data");

        // A successful response must include data and its pageTurn array, because both are
        // dereferenced without a null check.
        if (code == 1000) {
            JSONArray items = data.optJSONArray("pageTurn");
            Map<Integer, PageLink> map = new HashMap<>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);

                // optInt and optString give 0 and empty strings for missing keys. A repeated
                // pageId overwrites the earlier entry, so two items with pageId 3 leave only the
                // later link.
                int pageId = item.optInt("pageId");
                int categoryId = item.optInt("categoryId");
                String moduleName = item.optString("moduleName");
                String kbLink = item.optString("kbLink");
                String h5Link = item.optString("h5Link");

                PageLink link = new PageLink(kbLink, h5Link);
                map.put(pageId, link);
            }
            // 返回QQKey
            String qqKey = data.getString("qqKey");
            // The key is saved before listeners run, so they can already read it.
            SdkConfig.getInstance().setQqKey(qqKey);
            if (listener != null) {
                listener.onSuccess(map);
            }
        } else {
            handleFailure(code, msg);
        }
    }
}
