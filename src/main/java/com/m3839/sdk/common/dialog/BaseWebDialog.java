/*
 * Loads getUrl into a WebView body when shown and routes the page's calls back to overridable
 * hooks. Each call from the page is posted to the main thread before its hook runs. The default
 * hooks only log or do nothing, and onShow runs only when the window really opened.
 */
package com.m3839.sdk.common.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.m3839.sdk.common.R;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.MainThreadRunner;

/**
 * Dialog showing a page of the SDK's server; the page reports back through the "hykbsdk"
 * JavaScript interface (onSuccess, onFailure, onError, onClose, onCancel).
 */
public abstract class BaseWebDialog extends BaseDialog {
    public WebView webView;

    public abstract String getUrl();

    @Override
    public int getLayoutId() {
        return R.layout.hykb_dialog_web;
    }

    @Override
    public BaseDialog show(Activity activity) {
        super.show(activity);
        // super.show leaves the dialog closed for a null or finishing activity, so onShow is
        // skipped in that case.
        if (isShowing()) onShow();
        return this;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        webView = (WebView) findView(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Registered before loadUrl, so scripts on the first page load can already reach it.
        webView.addJavascriptInterface(new Bridge(), "hykbsdk");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Load errors arrive on the main thread and use the same onError hook as errors
                // the page reports itself.
                onError(description, errorCode, failingUrl);
            }
        });
        // initViews runs inside show before the window is displayed, so the page loads again with
        // each show.
        webView.loadUrl(getUrl());
    }

    public void onShow() {
    }

    public void onCancel() {
    }

    public void onClose() {
    }

    public void onError(String msg, int code, String failingUrl) {
        LogUtils.e(tag, "onError code = " + code + ", msg = " + msg + ", url = " + failingUrl);
    }

    public void onFailure(int code, String msg) {
        LogUtils.e(tag, "onFailure code = " + code + ", msg = " + msg);
    }

    public void onSuccess(int code, String data) {
        LogUtils.d(tag, "onSuccess code = " + code);
    }

    /**
     * Calls from the page arrive off the main thread and are handed to it.
     */
    final class Bridge {
        @JavascriptInterface
        public void onSuccess(final int code, final String data) {
            MainThreadRunner.post(() -> BaseWebDialog.this.onSuccess(code, data));
        }

        @JavascriptInterface
        public void onFailure(final int code, final String msg) {
            MainThreadRunner.post(() -> BaseWebDialog.this.onFailure(code, msg));
        }

        /**
         * Takes the message first and the code second, unlike onSuccess and onFailure, so the page
         * must pass its arguments in this order.
         */
        @JavascriptInterface
        public void onError(final String msg, final int code, final String url) {
            MainThreadRunner.post(() -> BaseWebDialog.this.onError(msg, code, url));
        }

        @JavascriptInterface
        public void onClose() {
            MainThreadRunner.post(BaseWebDialog.this::onClose);
        }

        @JavascriptInterface
        public void onCancel() {
            MainThreadRunner.post(BaseWebDialog.this::onCancel);
        }
    }
}
