/*
 * Reads the remote configuration back from two stores: the SQLite tables of RemoteErrorDBHelper,
 * queried one row at a time, and a private SharedPreferences file holding two settings. Each
 * database read opens its own helper, closes cursor and database in finally, and turns any runtime
 * failure into an empty or null answer. A null context also gives the empty, null or default
 * answer without touching either store.
 */
package com.att.halox.HaloCHotUpdate.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.att.halox.HaloCHotUpdate.sqlite.RemoteErrorDBHelper;

/**
 * Reads back what the remote configuration stored on the device (see HttpResourceProvider): error
 * messages by number, group and service names, the carrier's MCC/MNC list, the preloaded app
 * packages, the sign-in attempts before a lock warning and whether ID tokens are verified.
 */
public class RemoteConfigLoader {

    private static final String PREFS = "HaloCRemoteConfig";
    private static final String NEARING_HARD_LOCK_COUNT = "nearing_HardLock_Count";
    private static final String ENABLE_JWT_VERIFICATION = "enable_JWT_verification";

    /**
     * Returns the column of the first row only, because of the "1" limit. The answer is "" when
     * the table is empty, when the value is NULL, or when the query throws, for example because
     * the table does not exist.
     */
    private static String firstValue(Context context, String table, String column) {
        if (context == null) {
            return "";
        }
        String value = "";
        try {
            SQLiteDatabase db = new RemoteErrorDBHelper(context).getReadableDatabase();
            Cursor cursor = db.query(table, new String[]{column}, null, null, null, null, null, "1");
            try {
                if (cursor.moveToFirst() && cursor.getString(0) != null) {
                    value = cursor.getString(0);
                }
            } finally {
                cursor.close();
                db.close();
            }
        } catch (RuntimeException ex) {
            // SQLiteException is a RuntimeException, so a missing or damaged database ends here
            // with the empty answer.
            value = "";
        }
        return value;
    }

    /**
     * The MCC/MNC list as stored, e.g. ["310410","310150"]; "" when none is stored.
     */
    public static String loadMccMcnForATTList(Context context) {
        return firstValue(context, "MccMncListForATT", "MccMncList");
    }

    /**
     * The preloaded app packages, stored comma-separated; empty when none are stored.
     */
    public static String[] loadHSIMPackagesList(Context context) {
        String packages = firstValue(context, "HSIMPackagesList", "HSIMPackages");
        // The parts are not trimmed: "a,b" gives [a, b] and "a, b" gives [a, " b"]. Trailing empty
        // parts are dropped by split, so "a,b," also gives [a, b].
        return packages.isEmpty() ? new String[0] : packages.split(",");
    }

    /**
     * The message config of the error with this number (its Error or Error_description entry), or
     * null when the configuration has none.
     */
    public RemoteJsonErrorConfig LoadValueFromNumber(String number, Context context) {
        // A null number or context is answered with null before any database is opened.
        if (context == null || number == null) {
            return null;
        }
        try {
            SQLiteDatabase db = new RemoteErrorDBHelper(context).getReadableDatabase();
            // The number is matched against both the error and error_des columns. With limit 1,
            // the first matching row in table order wins when several rows match.
            Cursor cursor = db.query("RemoteErrors", null, "error = ? OR error_des = ?", new String[]{number, number}, null, null, null, "1");
            try {
                if (!cursor.moveToFirst()) {
                    return null;
                }
                RemoteJsonErrorConfig config = new RemoteJsonErrorConfig();
                // getColumnIndexOrThrow throws IllegalArgumentException for a missing column. That
                // is caught below, so a table lacking one of these columns gives null instead of a
                // partly filled config.
                config.error = cursor.getString(cursor.getColumnIndexOrThrow("error"));
                config.errorDescription = cursor.getString(cursor.getColumnIndexOrThrow("error_des"));
                config.errorType = cursor.getString(cursor.getColumnIndexOrThrow("error_type"));
                config.errorIcon = cursor.getString(cursor.getColumnIndexOrThrow("error_icon"));
                config.errorTitleEnglish = cursor.getString(cursor.getColumnIndexOrThrow("error_title_english"));
                config.errorTitleSpanish = cursor.getString(cursor.getColumnIndexOrThrow("error_title_spanish"));
                config.errorMessageEnglish = cursor.getString(cursor.getColumnIndexOrThrow("error_msg_english"));
                config.errorMessageSpanish = cursor.getString(cursor.getColumnIndexOrThrow("error_msg_spanish"));
                config.errorFooterEnglish = cursor.getString(cursor.getColumnIndexOrThrow("error_footer_english"));
                config.errorFooterSpanish = cursor.getString(cursor.getColumnIndexOrThrow("error_footer_spanish"));
                config.errorActionEnglish = cursor.getString(cursor.getColumnIndexOrThrow("error_action_english"));
                config.errorActionSpanish = cursor.getString(cursor.getColumnIndexOrThrow("error_action_spanish"));
                // Returning inside try still runs the finally, so cursor and database are closed
                // before the caller gets the config.
                return config;
            } finally {
                cursor.close();
                db.close();
            }
        } catch (RuntimeException ex) {
            return null;
        }
    }

    /**
     * The name shown for a service id, or null when the configuration has none.
     */
    public RemoteJsonServiceConfig LoadServiceFriendlyNameFromService(String service, Context context) {
        if (context == null || service == null) {
            return null;
        }
        try {
            SQLiteDatabase db = new RemoteErrorDBHelper(context).getReadableDatabase();
            // The service id must match exactly, since SQLite's default text comparison is
            // case-sensitive. A found row with a NULL friendly name still gives an object whose
            // name is null.
            Cursor cursor = db.query("ServiceNames", new String[]{"Service", "Service_friendly_name"}, "Service = ?", new String[]{service}, null, null, null, "1");
            try {
                return cursor.moveToFirst() ? new RemoteJsonServiceConfig(cursor.getString(0), cursor.getString(1)) : null;
            } finally {
                cursor.close();
                db.close();
            }
        } catch (RuntimeException ex) {
            return null;
        }
    }

    /**
     * The name shown for a group id, or null when the configuration has none.
     */
    public RemoteJsonGroupConfig LoadGroupFriendlyNameFromGroup(String group, Context context) {
        if (context == null || group == null) {
            return null;
        }
        try {
            SQLiteDatabase db = new RemoteErrorDBHelper(context).getReadableDatabase();
            Cursor cursor = db.query("GroupNames", new String[]{"group_new_name", "Group_new_friendly_name"}, "group_new_name = ?", new String[]{group}, null, null, null, "1");
            try {
                // As with services, a found row always yields an object, so null here means only
                // that no row matched or that the read failed.
                return cursor.moveToFirst() ? new RemoteJsonGroupConfig(cursor.getString(0), cursor.getString(1)) : null;
            } finally {
                cursor.close();
                db.close();
            }
        } catch (RuntimeException ex) {
            return null;
        }
    }

    private static SharedPreferences prefs(Context context) {
        // Needs a non-null context; every public caller checks for null first.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setNearingHardLockCount(int count, Context context) {
        if (context != null) {
            // apply writes to disk in the background, but a read made right after sees the new
            // value from memory.
            prefs(context).edit().putInt(NEARING_HARD_LOCK_COUNT, count).apply();
        }
    }

    /**
     * Failed sign-ins after which the user is warned of a lock; 3 until the configuration says.
     */
    public static int getNearingHardLockCount(Context context) {
        // A null context and an unset key both give 3, so a fresh install warns after 3 failed
        // sign-ins.
        return context == null ? 3 : prefs(context).getInt(NEARING_HARD_LOCK_COUNT, 3);
    }

    public static void setEnableJwtVerification(Context context, boolean enable) {
        if (context != null) {
            prefs(context).edit().putBoolean(ENABLE_JWT_VERIFICATION, enable).apply();
        }
    }

    public static boolean isJwtVerificationEnabled(Context context) {
        // Verification stays off unless the flag was stored as true; a null context also gives
        // false.
        return context != null && prefs(context).getBoolean(ENABLE_JWT_VERIFICATION, false);
    }
}
