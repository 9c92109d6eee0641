package com.minonia.android.networkmanager.transport.interfaces;

/**
 * Gives the battery level, as a fraction of full charge, from which an unplugged device counts as
 * having enough battery for transfers.
 */
public interface BatteryThresholdProvider {

    float getBatteryThreshold();
}
