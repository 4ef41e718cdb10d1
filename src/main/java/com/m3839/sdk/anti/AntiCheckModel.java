package com.m3839.sdk.anti;

import com.m3839.sdk.common.model.RequestManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Sends the heartbeat (the token is the one the last verdict gave) and turns the answer into an
 * AntiCheckResult. An answer without a result object, a broken one or a failed request is reported
 * to the log and then as a failure. Answers of a cancelled request are dropped.
 */
public final class AntiCheckModel implements AntiCheckApi {
    public final AntiCheckPresenter presenter;

    public AntiCheckModel(AntiCheckPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void requestCheck(String gameId, String token, int ptid, long duration, final AntiCheckPresenter.AntiCheckResultCallback cb) {
        // Registered with RequestManager so that a fresh start can cancel it. A cancelled request
        // still clears itself but reports nothing.
        final AntiHeartbeatRequest request = new AntiHeartbeatRequest();
        RequestManager.getInstance().add(request);
        AntiReporter.sendHeartbeat(gameId, token, ptid, duration, new HeartbeatRequestCallback() {
            @Override
            public void onSuccess(String url, Map<String, Object> params, String content) {
                JSONObject json;
                try {
                    json = new JSONObject(content);
                } catch (JSONException e) {
                    // Content that cannot be parsed is reported as an error with code -1 and the
                    // parser's message.
                    onError(url, params, -1, e.getMessage());
                    return;
                }
                // optInt gives 0 when code is missing. The code is kept on both paths.
                int code = json.optInt("code");
                // Without a result object the answer carries no verdict. Its code and msg go to
                // onError, which logs them and reports a failure.
                if (!json.has("result")) {
                    onError(url, params, code, json.optString("msg"));
                    return;
                }
                // Cleared on every path, whether or not the answer is then dropped.
                request.clear();
                if (!request.isCancelled())
                    cb.onSuccess(new AntiCheckResult(code, new AntiResult(code, json.optJSONObject("result"))));
            }

            @Override
            public void onError(String url, Map<String, Object> params, int code, String msg) {
                request.clear();
                // Logged even for a cancelled request; only the callback is suppressed.
                AntiReporter.reportRequestError(url, code, msg);
                if (!request.isCancelled())
                    cb.onFailure(code, msg);
            }
        });
    }
}
