package com.minonia.android.settings.provider.dataclasses;

import android.content.Context;
import android.net.Uri;

import com.att.personalcloud.R;

/**
 * Uris of the tables of the data classes provider: "dataclasses", "settings" (the per data class
 * sync settings) and "stats".
 */
public final class DataClassSettingsUris {

    private DataClassSettingsUris() {
    }

    static Uri buildUri(Context context, String table) {
        return Uri.parse("content://" + context.getString(R.string.chdataclasses_authority) + "/" + table);
    }

    /** The data classes list. */
    public static final class DataClassTable {
        public static Uri getContentUri(Context context) {
            return buildUri(context, "dataclasses");
        }
    }

    /** The per data class sync settings (schedule, url, auto sync, enabled). */
    public static final class SyncStatusTable {
        public static Uri getContentUri(Context context) {
            return buildUri(context, "settings");
        }
    }

    /** The per data class sync statistics. */
    public static final class StatisticsTable {
        public static Uri getContentUri(Context context) {
            return buildUri(context, "stats");
        }
    }

    /** The sync settings rows of the data classes. */
    public static final class SETTINGS_URI {
        public static Uri getContentUri(Context context) {
            return buildUri(context, "settings");
        }
    }

    /** A contacts row of the data class sync settings. */
    public static final class Contacts {

        public static final String[] PROJECTION = DataclassesContract.Settings.PROJECTION;

        public static Uri getContentUri(Context context) {
            return buildUri(context, "settings");
        }
    }

    public static final class Uris {
        /**
         * @return the statistics uri, whose rows carry the SyncML pending items count
         */
        public static Uri getSyncMlPendingItemsUri(Context context) {
            return buildUri(context, "stats");
        }
    }
}
