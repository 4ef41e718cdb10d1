package com.m3839.sdk.common.mvp;

/**
 * Data side of a presenter: the requests it makes.
 */
public interface IModel {
}
