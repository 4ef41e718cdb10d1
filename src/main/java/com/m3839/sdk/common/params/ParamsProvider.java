package com.m3839.sdk.common.params;

/**
 * 提供网络请求参数，如请求地址
 */
public abstract class ParamsProvider {
    /**
     * 获取主请求参数
     */
    public abstract RequestParams getPrimaryParams();

    /**
     * 获取备用请求参数
     */
    public abstract RequestParams getSecondaryParams();

    /**
     * 获取第三组请求参数
     */
    public abstract RequestParams getTertiaryParams();

    /**
     * 获取第四组请求参数
     */
    public abstract RequestParams getQuaternaryParams();

}
