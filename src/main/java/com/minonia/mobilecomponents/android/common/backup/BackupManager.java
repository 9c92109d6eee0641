package com.minonia.mobilecomponents.android.common.backup;

import com.minonia.mobilecomponents.android.common.dataclasses.DataClass2;

import java.util.List;

/**
 * getItems returns the data classes this backup covers.
 */
public interface BackupManager {
    void start();

    void cancel();

    void addBackUpObserver(BackupListener backupListener);

    void removeBackUpObserver(BackupListener backupListener);

    List<DataClass2> getItems();

    /**
     * Tells the listener the state of this backup, for a listener whose own backup just ended:
     * a backup still running is reported as started.
     */
    void notifyBackUp(BackupListener backupListener);
}
