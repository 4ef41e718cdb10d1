package com.m3839.sdk.common.base;

import com.m3839.sdk.common.mvp.BaseView;
import com.m3839.sdk.common.mvp.Request;

/**
 * Presenter base of the handlers: keeps the view it reports to and the request model it creates.
 */
public abstract class BaseHandler {
    public final String tag = getClass().getSimpleName();
    public BaseView host;
    public Request api;

    public BaseHandler(BaseView host) {
        this.host = host;
        // createRequest runs inside this constructor, before subclass fields are initialised, so
        // it must not rely on them.
        this.api = createRequest();
    }

    public abstract Request createRequest();
}
