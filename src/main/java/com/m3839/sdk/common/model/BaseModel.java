package com.m3839.sdk.common.model;

import com.m3839.sdk.common.data.BaseRepository;
import com.m3839.sdk.common.mvp.Repository;

/**
 * A repository that answers to its presenter.
 */
public abstract class BaseModel<P> extends BaseRepository<P> implements Repository {
    /**
     * Hands the presenter to BaseRepository; this class adds nothing else.
     */
    public BaseModel(P presenter) {
        super(presenter);
    }
}
