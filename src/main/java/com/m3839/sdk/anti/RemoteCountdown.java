package com.m3839.sdk.anti;

import org.json.JSONException;

/**
 * While play is not allowed: each HeartbeatTimer tick counts the wait (in minutes)
 * down and asks the server through AntiSession whether the user may play again; the listener
 * hears the answer with the minutes still to wait.
 */
public final class RemoteCountdown implements AntiStatusView, HeartbeatTimer.TickListener {
    private static final RemoteCountdown INSTANCE = new RemoteCountdown();

    public interface Listener {
        void onResult(boolean alive, int waitMinutes);
    }

    /**
     * The session reports back to this object through AntiStatusView.
     */
    public final AntiSession session = new AntiSession(this);
    private Listener listener;
    private int waitMinutes;

    public static RemoteCountdown getInstance() {
        return INSTANCE;
    }

    public void setWaitMinutes(int waitMinutes) {
        this.waitMinutes = waitMinutes;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        // Set before start so the first tick reaches this object.
        HeartbeatTimer.getInstance().setListener(this);
        HeartbeatTimer.getInstance().start();
    }

    public void stop() {
        HeartbeatTimer.getInstance().stop();
    }

    @Override
    public void onTick() {
        // Counts down once per tick and stops at 0. The server's answer, not this count, gives
        // alive.
        if (waitMinutes > 0) waitMinutes--;
        try {
            session.requester.requestAliveCheck(new AliveCallbackAdapter(session));
        } catch (JSONException e) {
            // A request that cannot be built counts as not alive, so the user keeps waiting.
            showError(-1, e.getMessage());
        }
    }

    @Override
    public void onAliveResult(boolean alive) {
        // With no listener the answer is dropped.
        if (listener != null) listener.onResult(alive, waitMinutes);
    }

    /**
     * The adapter has logged the error; the user keeps waiting.
     */
    @Override
    public void showError(int code, String msg) {
        onAliveResult(false);
    }
}
