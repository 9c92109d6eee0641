package com.minonia.android.settings.provider.settings;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

/**
 * Writes a setting row through the settings content provider.
 */
public final class SettingsStore {

    private SettingsStore() {
    }

    /**
     * Updates the row of the named setting, or inserts it when there is none yet.
     */
    public static void save(String name, ContentValues values, Context context) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = SettingsContract.getContentUri(context);
        if (0 == resolver.update(uri, values, "name=?", new String[]{name})) {
            resolver.insert(uri, values);
        }
    }
}
