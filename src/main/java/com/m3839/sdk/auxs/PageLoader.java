/*
 * Fetches page links and reports them to QqKeyCallback. load sends the request through its
 * presenter's requester, and the response returns through DataCallbackAdapter to onSuccess or
 * onFailure.
 */
package com.m3839.sdk.auxs;

import com.m3839.sdk.common.callback.OnResultListener;

import java.util.Map;

/**
 * <b>类描述：</b>作用：<br>
 * 接受和处理弹窗页面数据<br>
 */
public final class PageLoader implements PageTurnView {
    /**
     * -1 means no page was requested; QqKeyCallback opens a page only for ids above 0.
     */
    public int pendingPageId = -1;
    public final OnResultListener<PopupPageGroup> callback;
    public final PageTurnPresenter presenter;

    public PageLoader(QqKeyCallback listener) {
        this.callback = listener;
        presenter = new PageTurnPresenter(this);
    }

    public void setPendingPageId(int pendingPageId) {
        this.pendingPageId = pendingPageId;
    }

    public void onFailure(int code, String msg) {
        // A failure reports a null group, which QqKeyCallback treats as nothing loaded.
        if (callback != null) callback.onResult(null, code, msg);
    }

    /**
     * The pending page id is packed with the links so the callback knows which page to open.
     */
    public void onSuccess(Map<Integer, PageLink> pageLinks) {
        if (callback != null) {
            PopupPageGroup group = new PopupPageGroup(pendingPageId, pageLinks);
            callback.onResult(group, 10001, "加载快爆游戏数据成功");
        }
    }

    public void load() {
        presenter.requester.requestPages(new DataCallbackAdapter(presenter));
    }
}
