package com.m3839.sdk.anti;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.m3839.sdk.anti.callback.CallbackListener;
import com.m3839.sdk.common.base.BaseActivityHost;
import com.m3839.sdk.common.mvp.BasePresenter;
import com.m3839.sdk.common.util.CommonUtils;

/**
 * 防沉迷跨生命周期基类
 *
 * 用于在 Activity 生命周期中管理防沉迷业务逻辑，
 * 提供统一的 Presenter 管理、生命周期监听与后台状态处理能力。
 *
 * <p>主要能力：</p>
 * <ul>
 *     <li>管理 Activity 生命周期回调</li>
 *     <li>在前后台切换时控制倒计时逻辑</li>
 *     <li>统一管理 Presenter</li>
 *     <li>防沉迷启动与销毁流程管理</li>
 * </ul>
 *
 * @param <T> Presenter 类型
 */
public abstract class AntiLifecycleBase<T extends BasePresenter> extends BaseActivityHost
        implements Application.ActivityLifecycleCallbacks {

    /** 防沉迷业务 Presenter */
    public T presenter;

    /** 防沉迷回调监听 */
    public CallbackListener callback;

    /** 当前游戏 appId */
    public String gameId;

    /** 防沉迷类型 */
    public int ptid;

    /** 是否处于后台 */
    public boolean inBackground;

    /**
     * 构造函数
     */
    public AntiLifecycleBase() {
        // 创建 Presenter
        this.presenter = createPresenter();
    }

    /** Activity 首次回调时调用 */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        /* no-op */
    }

    /** Activity 获取焦点 */
    @Override
    public void onActivityResumed(Activity activity) {
        if (hostActivity != null) {
            hostActivity.equals(activity);
        }
    }

    /** Activity 进入后台 */
    @Override
    public void onActivityPaused(Activity activity) {
        /* no-op */
    }

    /** Activity 即将可见 */
    @Override
    public void onActivityStarted(Activity activity) {
        // Only the first start after a background period resumes the countdown. The flag stops
        // repeated starts from unpausing again.
        if (inBackground) {
            // 从后台切回前台，恢复倒计时
            CountdownTimer.getInstance().setPaused(false);
            inBackground = false;
        }
    }

    /** Activity 完全不可见 */
    @Override
    public void onActivityStopped(Activity activity) {
        // Pauses only when the whole app is in the background, not when one activity stops while
        // another takes its place.
        if (CommonUtils.isAppInBackground(activity)) {
            inBackground = true;

            // 应用进入后台，暂停倒计时
            CountdownTimer.getInstance().setPaused(true);
        }
    }

    /** Activity 保存状态 */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        /* no-op */
    }

    /** Activity 被销毁 */
    @Override
    public void onActivityDestroyed(Activity activity) {
        /* no-op */
    }

    /** 注册 Activity 生命周期监听 */
    public void registerLifecycle() {
        // Registered on the Application, so callbacks fire for every activity of the app. Without
        // a host nothing is registered.
        if (hostActivity != null) {
            hostActivity.getApplication()
                        .registerActivityLifecycleCallbacks(this);
        }
    }

    /**
     * 启动防沉迷
     *
     * @param activity 宿主 Activity
     * @param appId    游戏 appId
     * @param type     防沉迷类型
     * @param callback 防沉迷回调
     */
    public void attach(Activity activity,
                       String appId,
                       int type,
                       CallbackListener callback) {
        // Fields are set before onStartAnti because it reads gameId, ptid and hostActivity
        // right away.
        this.callback = callback;
        this.hostActivity = activity;
        this.gameId = appId;
        this.ptid = type;

        // 执行防沉迷启动逻辑
        onStartAnti();
    }

    /**
     * 创建 Presenter
     */
    public abstract T createPresenter();

    /**
     * 防沉迷启动回调
     */
    public abstract void onStartAnti();

    /** 取消 Activity 生命周期监听 */
    public void unregisterLifecycle() {
        // Uses the current host's Application. A null host leaves any earlier registration in
        // place.
        if (hostActivity != null) {
            hostActivity.getApplication()
                        .unregisterActivityLifecycleCallbacks(this);
        }
    }
}
