/*
 * The in-memory map is the working copy of the alarms. Each change rewrites the whole store, and
 * then the device registration moves to the earliest remaining alarm. Subclasses supply the alarm
 * callback and the device registration calls. setSettingStorage() should come before init(),
 * because init() loads only when a store is set; without a store, alarms live only in memory.
 */
package com.torsavio.android.alarm;

import com.torsavio.syncml.sdk.settingsstorage.SettingsStorage;
import com.torsavio.syncml.sdk.settingsstorage.SettingsStorageException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Alarms kept by id in the settings store "AMALARMHT", so they outlive the process. Only the
 * earliest alarm is registered with the device; when it fires, every alarm that is due is handed
 * to {@link #onAlarm} and removed, and the next one is registered.
 */
public abstract class BaseAlarmManager implements AlarmService {

    static final String ALARM_STORE = "AMALARMHT";

    /**
     * The map keeps insertion order, so alarms are stored and handed out in the order they were
     * first added; re-adding an id replaces its entry but keeps its place.
     */
    private final Map<String, AlarmEntry> alarms = new LinkedHashMap<>();

    /**
     * While this is null, store() does nothing and init() loads nothing.
     */
    private SettingsStorage settingsStorage;

    public void setSettingStorage(SettingsStorage settingsStorage) {
        this.settingsStorage = settingsStorage;
    }

    /**
     * Loads the stored alarms and registers the earliest with the device.
     */
    public synchronized void init() {
        // Clearing first makes init() a full reload, dropping in-memory alarms that are not in the
        // store.
        alarms.clear();
        if (settingsStorage != null) {
            try {
                settingsStorage.open(ALARM_STORE);
                Enumeration names = settingsStorage.names();
                while (names.hasMoreElements()) {
                    String alarmId = (String) names.nextElement();
                    // Empty or undecodable entries read as null and are skipped.
                    AlarmEntry entry = read(settingsStorage.get(alarmId));
                    if (entry != null) {
                        alarms.put(alarmId, entry);
                    }
                }
                settingsStorage.close();
            } catch (SettingsStorageException e) {
                // A failure while loading leaves no alarms rather than a partial set.
                alarms.clear();
            }
        }
        // This runs even without storage, so the device registration matches the map: nothing is
        // registered when the map is empty.
        reschedule();
    }

    @Override
    public synchronized void addAlarm(String alarmId, AlarmEntry entry) {
        // Adding an existing id replaces its alarm, which keeps at most one alarm per id.
        alarms.put(alarmId, entry);
        store();
        reschedule();
    }

    @Override
    public synchronized void removeAlarm(String alarmId) {
        // Removing an unknown id writes nothing but still reschedules.
        if (alarms.remove(alarmId) != null) {
            store();
        }
        reschedule();
    }

    /**
     * Called when the device alarm fires: hands every due alarm to {@link #onAlarm}, telling it
     * whether alarms remain, and registers the next one.
     */
    public void notifyAlarm() {
        List<Map.Entry<String, AlarmEntry>> due = new ArrayList<>();
        boolean keepOn;
        // Due alarms are taken out under the lock, while onAlarm runs after the lock is released,
        // so other threads are not blocked during the callbacks.
        synchronized (this) {
            long now = System.currentTimeMillis();
            // Due alarms are collected into a list first, because removing from the map while
            // iterating its entries would throw ConcurrentModificationException.
            for (Map.Entry<String, AlarmEntry> alarm : alarms.entrySet()) {
                // An alarm due exactly now counts. Example: with now 5000, alarms at 4000 and 5000
                // are handed out and one at 6000 stays.
                if (alarm.getValue().getTime() <= now) {
                    due.add(alarm);
                }
            }
            for (Map.Entry<String, AlarmEntry> alarm : due) {
                alarms.remove(alarm.getKey());
            }
            if (!due.isEmpty()) {
                store();
            }
            // keepOn is the same for all alarms in one call: true when any alarm remains after the
            // removal.
            keepOn = !alarms.isEmpty();
            reschedule();
        }
        for (Map.Entry<String, AlarmEntry> alarm : due) {
            onAlarm(keepOn, alarm.getKey(), alarm.getValue().getAccountName());
        }
    }

    protected abstract void onAlarm(boolean keepOn, String alarmId, String accountName);

    protected abstract void registerAlarmOnDevice(Date time, String accountName);

    protected abstract void unregisterAlarmOnDevice();

    private void reschedule() {
        AlarmEntry next = null;
        for (AlarmEntry entry : alarms.values()) {
            // The strict < keeps the earlier-added alarm when two alarms share a time.
            if (next == null || entry.getTime() < next.getTime()) {
                next = entry;
            }
        }
        if (next == null) {
            unregisterAlarmOnDevice();
        } else {
            registerAlarmOnDevice(new Date(next.getTime()), next.getAccountName());
        }
    }

    private void store() {
        if (settingsStorage == null) {
            return;
        }
        try {
            settingsStorage.open(ALARM_STORE);
            // The store is cleared before the rewrite, so removed ids vanish from it.
            settingsStorage.clear();
            for (Map.Entry<String, AlarmEntry> alarm : alarms.entrySet()) {
                settingsStorage.set(alarm.getKey(), write(alarm.getValue()));
            }
            settingsStorage.save();
            settingsStorage.close();
        } catch (SettingsStorageException e) {
            // The alarms stay in memory; they are written again with the next change.
        }
    }

    /**
     * The layout is an 8-byte time, then a boolean telling whether an account name follows, then
     * the name as writeUTF text; read() must follow the same order.
     */
    private static byte[] write(AlarmEntry entry) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeLong(entry.getTime());
            out.writeBoolean(entry.getAccountName() != null);
            if (entry.getAccountName() != null) {
                out.writeUTF(entry.getAccountName());
            }
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            // A name over 65535 encoded bytes makes writeUTF throw and ends here. The empty array
            // is skipped by read(), so init() does not restore that alarm.
            return new byte[0];
        }
    }

    private static AlarmEntry read(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
            long time = in.readLong();
            // A missing account name comes back as null.
            String accountName = in.readBoolean() ? in.readUTF() : null;
            return new AlarmEntry(time, accountName);
        } catch (IOException e) {
            // Truncated data also yields null and is skipped by init().
            return null;
        }
    }
}
