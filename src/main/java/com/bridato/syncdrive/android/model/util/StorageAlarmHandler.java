package com.bridato.syncdrive.android.model.util;

/**
 * Acts when the premium-storage alarm is due: the cloud storage is full or nearly full.
 */
public interface StorageAlarmHandler {

    void onStorageFull(boolean fromAlarm);

    void onStorageNearlyFull(boolean fromAlarm);
}
