package com.m3839.sdk.common.mvp;

/**
 * Data side of a BaseHandler: the requests it makes.
 */
public interface Request extends Repository {
}
