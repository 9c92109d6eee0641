/*
 * Listener with one no-argument method, onHeartbeat, for heartbeat notifications.
 */
package com.minonia.android.analytics.heartbeat;

@SuppressWarnings("WeakerAccess")
public interface HeartbeatListener {
    void onHeartbeat();
}
