/*
 * Marker view interface for SingleSdk that adds no members to BaseView.
 */
package com.m3839.sdk.single;

import com.m3839.sdk.common.mvp.BaseView;

public interface SingleView extends BaseView {
}
