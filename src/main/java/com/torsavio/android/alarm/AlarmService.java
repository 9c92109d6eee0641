package com.torsavio.android.alarm;

/**
 * The alarm service of the sync framework: alarms that outlive the process and wake the sync
 * when they are due.
 */
public interface AlarmService extends AlarmScheduler {
}
