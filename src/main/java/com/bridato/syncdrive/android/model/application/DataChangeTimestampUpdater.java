/*
 * Refreshes a fixed set of data-change timestamps in preferences to the current time: markNow
 * reads the clock once and passes that value to storeTimestamps, which subclasses may extend with
 * more keys. A key is updated only when it already holds a nonzero value, so keys that were never
 * set, or were set to zero, stay at zero.
 */
package com.bridato.syncdrive.android.model.application;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;

/**
 * The DataChangeTimestampUpdater is used to mark now the data change type events
 * 
 */

public class DataChangeTimestampUpdater {
    /**
     * Protected so that subclasses such as ScreenshotTimestampUpdater can update their own keys
     * through the same preferences.
     */
    protected final PreferencesApi preferences;
    public DataChangeTimestampUpdater(PreferencesApi preferenceManager) {
        preferences = preferenceManager;
    }

    /**
     * Store the current time to the last timestamp of the events that are recorded
     */
    public final void markNow() {
       storeTimestamps(System.currentTimeMillis());
    }

    protected void storeTimestamps(long now) {
        PreferencesApi pm = preferences;
        // A missing key reads as the default 0 and is left alone. A key that holds, for example,
        // 1700 is overwritten with now.
        if (!(0 == pm.getLong2(0, "data_change_type_all_timestamp")))
            pm.putLong(now, "data_change_type_all_timestamp");
        if (!(0 == pm.getLong2(0, "data_change_type_album_timestamp")))
            pm.putLong(now, "data_change_type_album_timestamp");
        if (!(0 == pm.getLong2(0, "data_change_type_delete_timestamp")))
            pm.putLong(now, "data_change_type_delete_timestamp");
        if (!(0 == pm.getLong2(0, "data_change_type_favorite_timestamp")))
            pm.putLong(now, "data_change_type_favorite_timestamp");
        if (!(0 == pm.getLong2(0, "data_change_type_upload_timestamp")))
            pm.putLong(now, "data_change_type_upload_timestamp");
        if (!(0 == pm.getLong2(0, "data_change_type_share_timestamp")))
            pm.putLong(now, "data_change_type_share_timestamp");
        if (!(0 == pm.getLong2(0, "data_change_type_print_folder_timestamp")))
            pm.putLong(now, "data_change_type_print_folder_timestamp");
    }
}
