/*
 * Pairs a PageTurnView with a new PageTurnRequester; PageLoader reaches the requester through this
 * object.
 */
package com.m3839.sdk.auxs;

import com.m3839.sdk.common.mvp.IPresenter;

public final class PageTurnPresenter implements IPresenter {

    public PageTurnView view;
    public PageTurnRequester requester;

    public PageTurnPresenter(PageTurnView view) {
        this.view = view;
        this.requester = new PageTurnRequester();
    }
}
