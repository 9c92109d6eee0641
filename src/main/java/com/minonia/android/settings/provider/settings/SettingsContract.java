package com.minonia.android.settings.provider.settings;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.att.personalcloud.R;

/**
 * Contract of {@link SettingsProvider}: the content uri of the settings table, its columns, and
 * reads of one setting by name.
 */
public final class SettingsContract {

    /** Columns of the settings table returned when a query names none. */
    public static final String[] DEFAULT_PROJECTION = {"_id", "name", "value", "type", "dirty"};

    private SettingsContract() {
    }

    /** content://&lt;settings authority&gt;/settings */
    public static Uri getContentUri(Context context) {
        return Uri.parse("content://" + context.getString(R.string.chsettings_authority) + "/settings");
    }

    /** The value of the setting of the given name; null when there is no such row. */
    public static String getSetting(Context context, String name) {
        Cursor cursor = context.getContentResolver().query(getContentUri(context), new String[]{"value"},
                "name=?", new String[]{name}, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** The value of the setting of the given name as an int; -1 when absent or not a number. */
    public static int getIntSetting(Context context, String name) {
        String value = getSetting(context, name);
        if (value == null) {
            return -1;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
