package com.m3839.sdk.common.mvp;

/**
 * View side of a presenter that can tell whether it is still attached.
 */
public interface BaseView extends IView {
    /**
     * True once results must no longer reach this view.
     */
    boolean isDetached();
}
