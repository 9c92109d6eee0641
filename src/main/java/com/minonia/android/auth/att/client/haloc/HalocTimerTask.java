/*
 * TimerTask that calls cancelByTimeout on the HaloCAuthenticator given at construction when its
 * timer fires.
 */
package com.minonia.android.auth.att.client.haloc;

import java.util.TimerTask;

public final class HalocTimerTask extends TimerTask {
    final HaloCAuthenticator owner;

    public HalocTimerTask(HaloCAuthenticator client) {
        owner = client;
    }

    /**
     * Runs on the Timer's background thread, not the caller's.
     */
    @Override
    public final void run() {
        owner.cancelByTimeout();
    }
}
