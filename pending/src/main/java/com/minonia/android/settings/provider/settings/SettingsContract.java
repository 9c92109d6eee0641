package com.minonia.android.settings.provider.settings;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.att.personalcloud.R;

/**
 * Contract of the settings provider: the "settings" table of name/value rows, flagged dirty when
 * changed outside the sync service.
 */
public final class SettingsContract {

    public static final String[] DEFAULT_PROJECTION = {"_id", "name", "value", "type", "dirty"};

    private SettingsContract() {
    }

    public static Uri getContentUri(Context context) {
        return Uri.parse("content://" + context.getString(R.string.chsettings_authority) + "/settings");
    }

    /**
     * @return the value of the named setting, or null when there is no such row
     */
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

    /**
     * @return the named setting as a number, or -1 when it is absent or not a number
     */
    public static int getIntSetting(Context context, String name) {
        String value = getSetting(context, name);
        if (value == null) {
            return -1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
