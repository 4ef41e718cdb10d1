package com.m3839.sdk.anti;

import android.os.Handler;
import android.os.Looper;

/**
 * 心跳定时调度管理器
 *
 * <p>
 * 采用单例模式管理，内部基于 {@link Handler} + {@link Runnable}
 * 在主线程中每 60 秒回调一次；停止标志置位后不再排队下一次任务。
 * </p>
 *
 * <h3>主要功能：</h3>
 * <ul>
 *     <li>周期性触发心跳，间隔 60 秒</li>
 *     <li>通过 {@link TickListener} 将心跳触发事件传递给业务层</li>
 * </ul>
 */
public final class HeartbeatTimer {

    /** 心跳任务回调接口 */
    public TickListener listener;

    /** 主线程 Handler，用于定时任务调度 */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** 定时器是否已被停止的标志 */
    public boolean stopped = false;

    public boolean running = false;

    /**
     * 定时调度任务
     * <p>
     * 任务执行时会调用 {@link TickListener#onTick()} 回调，
     * 并在未停止状态下继续排队下一个定时周期。
     * </p>
     */
    public final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onTick();
            }

            // Checked after onTick, so setting stopped from the listener cancels the next run.
            // Each 60 s delay counts from the end of a tick.
            if (!stopped) {
                handler.postDelayed(tickRunnable, 60 * 1000);
            }
        }
    };

    /** 获取单例实例 */
    public static HeartbeatTimer getInstance() {
        // The holder class loads on first call, so the main-thread Handler is created once,
        // lazily.
        return Holder.INSTANCE;
    }

    /**
     * 设置定时器回调监听
     *
     * @param cb TickListener 回调实例
     */
    public void setListener(TickListener cb) {
        // Only one listener is kept; setting a new one replaces the old.
        this.listener = cb;
    }

    /** Starts the ticks; the first comes after 60 seconds. */
    public void start() {
        stopped = false;
        if (!running) {
            running = true;
            handler.postDelayed(tickRunnable, 60 * 1000);
        }
    }

    public void stop() {
        stopped = true;
        running = false;
        handler.removeCallbacks(tickRunnable);
    }

    /**
     * 定时心跳回调接口
     */
    public interface TickListener {
        /** 定时心跳触发回调 */
        void onTick();
    }

    /**
     * 静态内部类实现单例
     */
    public static final class Holder {
        public static final HeartbeatTimer INSTANCE = new HeartbeatTimer();
    }
}
