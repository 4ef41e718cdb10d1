package com.m3839.sdk.anti;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Local play timer on the main looper: while not paused it counts played seconds, hands them to
 * the listeners as a heartbeat every interval seconds, and hands on each timed item once its time
 * (seconds after start) has come.
 */
public final class CountdownTimer {
    /**
     * One timer per process. Listeners stay until removed, so every owner must remove itself.
     */
    private static final CountdownTimer INSTANCE = new CountdownTimer();

    public interface TickListener {
        void onTick(int playedSeconds);

        void onAntiConfig(AntiConfig anti);
    }

    /** Seconds played since the last heartbeat. */
    public int playedSeconds;
    public int interval;
    public final ArrayList<AntiConfig> timerItems = new ArrayList<>();
    /** The verdict the timer runs under. */
    public int code;
    public boolean paused;
    private int elapsed;
    private final List<TickListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Reposted before the pause check, so a paused timer keeps polling once a second and
            // resumes without start.
            handler.postDelayed(this, 1000);
            if (paused) return;
            playedSeconds++;
            // elapsed counts from start(), playedSeconds from the last heartbeat. A heartbeat
            // resets only playedSeconds.
            elapsed++;
            List<AntiConfig> due = new ArrayList<>();
            for (AntiConfig item : timerItems) {
                // An item without a time config is due at the first unpaused tick. Example: time
                // 60 fires on the 60th unpaused second after start.
                if (item.timeConfig == null || item.timeConfig.time <= elapsed) due.add(item);
            }
            // Removed before the listeners run, so each item is handed on only once.
            timerItems.removeAll(due);
            for (AntiConfig item : due) {
                for (TickListener listener : listeners) listener.onAntiConfig(item);
            }
            // interval 0 turns heartbeats off. Example: interval 60 calls onTick(60) every 60
            // unpaused seconds.
            if (interval > 0 && playedSeconds >= interval) {
                // Copied and reset before the listeners run, so each second is reported once.
                int played = playedSeconds;
                playedSeconds = 0;
                for (TickListener listener : listeners) listener.onTick(played);
            }
        }
    };

    public static CountdownTimer getInstance() {
        return INSTANCE;
    }

    public void addListener(TickListener listener) {
        // Duplicates are ignored, so a listener hears each event once.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(TickListener listener) {
        listeners.remove(listener);
    }

    public void setCode(int code) {
        this.code = code;
        // A new code restarts elapsed, so timed items count from this verdict.
        start();
    }

    public void setStatus(int status) {
        // Unlike setCode, this does not restart the timer.
        this.code = status;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void start() {
        // Removing first keeps a single tick chain, so calling start twice does not double the
        // rate.
        handler.removeCallbacks(tick);
        elapsed = 0;
        handler.postDelayed(tick, 1000);
    }

    /**
     * Stops the ticks and drops the timed items; the played seconds are kept.
     */
    public void stop() {
        handler.removeCallbacks(tick);
        // Only the timed items are dropped; the played seconds, interval and code stay.
        timerItems.clear();
    }
}
