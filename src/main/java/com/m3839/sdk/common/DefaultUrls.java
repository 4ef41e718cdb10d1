package com.m3839.sdk.common;

import android.util.Pair;

import com.m3839.sdk.common.params.ParamsProvider;
import com.m3839.sdk.common.params.RequestParams;

/**
 * Fixed endpoint sets; some entries carry an alternate newUrl, and only the primary one carries an
 * extra key pair.
 */
public final class DefaultUrls extends ParamsProvider {
    @Override
    public final RequestParams getPrimaryParams() {
        RequestParams p = new RequestParams();
        p.url = "https://guard.vendor-one.example/";
        // The extra pair is sent alongside primary requests as ptid=1020.
        p.extra = new Pair<>("ptid", "1020");
        return p;
    }

    @Override
    public final RequestParams getSecondaryParams() {
        RequestParams p = new RequestParams();
        p.url = "https://www.vendor-two.example/";
        return p;
    }

    @Override
    public final RequestParams getTertiaryParams() {
        RequestParams p = new RequestParams();
        p.url = "https://api.vendor-app.example/";
        p.newUrl = "https://app.vendor-two.example/";
        return p;
    }

    @Override
    public final RequestParams getQuaternaryParams() {
        RequestParams p = new RequestParams();
        p.url = "https://sdk.vendor-app.example/";
        p.newUrl = "https://sdk.vendor-net.example/";
        return p;
    }

}
