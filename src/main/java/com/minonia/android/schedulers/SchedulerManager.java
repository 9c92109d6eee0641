package com.minonia.android.schedulers;

/**
 * Keeps the app's scheduled jobs; they are scheduled again after a reboot.
 */
public interface SchedulerManager {

    void rescheduleAll();
}
