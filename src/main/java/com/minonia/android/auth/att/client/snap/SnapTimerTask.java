/*
 * TimerTask that calls the SnapClient's cancelByTimeout when its timer fires. It passes the
 * configuration and network callback captured at construction, so the owner gets back the same two
 * objects the task was built with.
 */
package com.minonia.android.auth.att.client.snap;

import com.minonia.android.auth.att.config.AttConfigurable;

import java.util.TimerTask;

public final class SnapTimerTask extends TimerTask {
    final AttConfigurable config;
    final SnapNetworkCallback payload;
    final SnapClient owner;

    public SnapTimerTask(SnapClient client, AttConfigurable config, SnapNetworkCallback payload) {
        this.owner = client;
        this.config = config;
        this.payload = payload;
    }

    @Override
    public final void run() {
        owner.cancelByTimeout(config, payload);
    }
}
