package com.minonia.android.features.battery;

/**
 * Watches the battery state; its alarm is registered again after a reboot.
 */
public interface BatteryMonitor {

    void restoreAlarm();
}
