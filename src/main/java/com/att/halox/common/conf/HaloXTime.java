package com.att.halox.common.conf;

/**
 * Receives a time, in milliseconds since the epoch.
 */
public interface HaloXTime {
    void TimeReceiver(long timeMillis);
}
