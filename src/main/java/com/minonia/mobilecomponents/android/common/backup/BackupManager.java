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
}
