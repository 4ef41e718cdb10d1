/*
 * Singleton list of requests in flight, which BaseRequest.clear removes from; as a BaseRequest
 * itself, its cancel marks every listed request cancelled without removing any, and its clear
 * drops them all.
 */
package com.m3839.sdk.common.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The requests on their way; cancel and clear act on all of them.
 */
public final class RequestManager extends BaseRequest<Object> {
    private static final RequestManager INSTANCE = new RequestManager();
    /**
     * Package-private so that BaseRequest.clear can remove a finished request directly.
     */
    final List<BaseRequest<?>> requests = new ArrayList<>();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public void add(BaseRequest<?> request) {
        requests.add(request);
    }

    @Override
    public void cancel() {
        for (BaseRequest<?> request : requests) {
            request.cancel();
        }
    }

    @Override
    public void clear() {
        requests.clear();
    }
}
