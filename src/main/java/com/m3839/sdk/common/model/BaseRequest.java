package com.m3839.sdk.common.model;

/**
 * A request on its way, answering with T; once cancelled its answer is dropped.
 */
public class BaseRequest<T> {
    private boolean cancelled;

    public void cancel() {
        // Never reset: a cancelled request stays cancelled.
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * The request is done: RequestManager forgets it.
     */
    public void clear() {
        // Removing a request that is no longer listed does nothing.
        RequestManager.getInstance().requests.remove(this);
    }
}
