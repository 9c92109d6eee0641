package com.torsavio.android.alarm;

/**
 * Keeps alarms by id; each id has at most one alarm.
 */
public interface AlarmScheduler {

    void addAlarm(String alarmId, AlarmEntry entry);

    void removeAlarm(String alarmId);
}
