/*
 * Holds the view and a new AliveCheckRequester; AliveCallbackAdapter reads view and logTag from
 * it.
 */
package com.m3839.sdk.anti;

public final class AntiSession implements AntiBaseView {

    public static final String logTag = "h";
    /** 防沉迷业务 Presenter */
    public AntiStatusView view;
    public AliveCheckRequester requester;

    public AntiSession(AntiStatusView view) {
        this.requester = new AliveCheckRequester();
        this.view = view;
    }
}
