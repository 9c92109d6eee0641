package com.minonia.android.settings.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.minonia.android.settings.provider.dataclasses.DataClassSettingsUris;
import com.minonia.android.settings.provider.settings.SettingsContract;

/**
 * Writes settings of the settings provider and statistics of the data classes provider.
 */
public final class SettingsUtils {

    private SettingsUtils() {
    }

    /**
     * Writes the named setting (updated when present, inserted otherwise). Written by the app
     * itself, so the row is not flagged dirty.
     */
    public static void putSetting(String name, Object value, Context context) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("value", value != null ? String.valueOf(value) : null);
        values.put("dirty", "0");
        int count = resolver.update(SettingsContract.getContentUri(context), values, "name=?", new String[]{name});
        if (count == 0) {
            values.put("name", name);
            resolver.insert(SettingsContract.getContentUri(context), values);
        }
    }

    public static void setSetting(String name, Object value, Context context) {
        putSetting(name, value, context);
    }

    public static void putInt(String name, int value, Context context) {
        putSetting(name, value, context);
    }

    public static void saveIntSetting(String name, int value, Context context) {
        putSetting(name, value, context);
    }

    /**
     * Writes the statistics of a data class for an account; -1 values are left as they are. The row
     * is inserted when the account has none yet.
     */
    public static void updateDataClassSettings(ContentResolver resolver, String dataClass, String accountName,
                                               int lastSyncStatus, long lastSyncTime, long lastSuccessSyncTime,
                                               int syncedItems, int totalItems, int pendingItems, Context context) {
        ContentValues values = new ContentValues();
        if (lastSyncStatus != -1) {
            values.put("last_sync_status", lastSyncStatus);
        }
        if (lastSyncTime != -1L) {
            values.put("last_sync_time", lastSyncTime);
        }
        if (lastSuccessSyncTime != -1L) {
            values.put("last_success_sync_time", lastSuccessSyncTime);
        }
        if (syncedItems != -1) {
            values.put("synced_items_count", syncedItems);
        }
        if (totalItems != -1) {
            values.put("total_items_count", totalItems);
        }
        if (pendingItems != -1) {
            values.put("pending_items_count", pendingItems);
        }
        values.put("last_update_time", System.currentTimeMillis());
        int count = resolver.update(DataClassSettingsUris.StatisticsTable.getContentUri(context), values,
                "dataclass_name=? and account_name=?", new String[]{dataClass, accountName});
        if (count == 0) {
            values.put("dataclass_name", dataClass);
            values.put("account_name", accountName);
            resolver.insert(DataClassSettingsUris.StatisticsTable.getContentUri(context), values);
        }
    }
}
