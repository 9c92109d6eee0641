/*
 * Describes the provider's three tables for clients: default column lists that the provider falls
 * back on when a query names none, cursor readers that return -1 for an absent column, and a stats
 * record built from the first matching stats row. findStats and findContactsStats query through a
 * ContentResolver, copy the last successful sync time and pending item count into a new
 * DataclassStats, and close their cursor in a finally block. buildStatsUri yields the stats URI
 * used by findContactsStats and by the provider's stats inserts.
 */
package com.minonia.android.settings.provider.dataclasses;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.ContactsContract;

import com.att.personalcloud.R;

public final class DataclassesContract {

    public static final class Dataclasses implements BaseColumns {

        public static final String[] PROJECTION = {
                BaseColumns._ID,
                "name",
        };
    }

    /**
     * Default columns for the settings table; account_name and dirty exist in the table but are
     * not listed, so callers must name them explicitly to read them.
     */
    public static final class Settings implements BaseColumns {

        public static final String[] PROJECTION = {
                BaseColumns._ID,
                "dataclass_name",
                "sync_schedule_rule",
                "sync_url",
                "sync_auto",
                "enabled"
        };
    }

    /**
     * Returns -1 when the cursor lacks the column, so a stored -1 and a missing column look the
     * same to callers.
     */
    static int getIntColumn(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return (-1 != index ? cursor.getInt(index) : -1);
    }

    static long getLongColumn(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return (-1 == index ? -1L : cursor.getLong(index));
    }

    public static final class DataclassStats implements BaseColumns {

        /**
         * Used by the provider for stats queries without a projection, and by both find methods
         * here.
         */
        public static final String[] PROJECTION = {
                BaseColumns._ID,
                "dataclass_name",
                "last_sync_time",
                "last_sync_status",
                "last_success_sync_time",
                "total_items_count",
                "synced_items_count",
                "pending_items_count",
                "synced_items_count",
                "last_update_time",
                "account_name"

        };

        /**
         * RawContact GroupRow Selection Statement.
         */
        private static final String GROUP_SELECTION = "account_name=? AND account_type=? AND deleted=?";

        /**
         * Contact Selection Statement.
         */
        private static final String CONTACT_SELECTION = "dataclass_name=? ";

        /**
         * Contact AND Account Selection Statement.
         */
        private static final String ACCOUNT_AND_CONTACT_SELECTION = "dataclass_name=? and account_name=?";

        private static void closeCursor(Cursor cursor) {
            if (cursor != null) {
                cursor.close();
            }
        }

        /**
         * Stays 0 unless a find method fills it; -1 after a find means the column was absent from
         * the cursor.
         */
        private int pendingItemsCount;

        private long lastSuccessSyncTime;

        /**
         * Only the first row is read, so when several accounts match, the provider's default
         * ascending _id order decides which row wins. Returns null when the resolver gives no
         * cursor or the cursor is empty.
         */
        public static DataclassStats findStats(ContentResolver resolver, Uri contentUri, String secondaryAccount) {
            Cursor cursor = null;
            String selection = CONTACT_SELECTION;
            String[] selectionArgs = new String[]{"contacts"};
            // A non-null account switches to the two-placeholder selection, so the args must line
            // up as contacts first and then the account.
            if (null != secondaryAccount) {
                selection = ACCOUNT_AND_CONTACT_SELECTION;
                selectionArgs = new String[]{
                        "contacts", secondaryAccount};
            }
            cursor = resolver.query(contentUri, PROJECTION, selection, selectionArgs, null);
            try {
                if (null != cursor) {
                    if (cursor.moveToFirst()) {
                        DataclassStats stats = new DataclassStats();
                        getLongColumn(cursor, "_id");
                        int index = cursor.getColumnIndex("dataclass_name");
                        if (-1 != index) {
                            cursor.getString(index);
                        }
                        getIntColumn(cursor, "last_sync_status");
                        stats.lastSuccessSyncTime = getLongColumn(cursor,
                                "last_success_sync_time");
                        stats.pendingItemsCount = getIntColumn(cursor,
                                "pending_items_count");
                        getIntColumn(cursor, "synced_items_count");
                        // Runs the raw contacts query before returning; it receives only the
                        // resolver, so stats is not affected by it.
                        countRawContacts(resolver);
                        return stats;
                    }
                }
            } finally {
                closeCursor(cursor);
            }
            return null;
        }

        /**
         * Copies the same columns as findStats, but the URI comes from buildStatsUri, there is no
         * account filter and no raw contacts query, so with several accounts the row with the
         * lowest _id is returned.
         */
        public static DataclassStats findContactsStats(Context context) {
            ContentResolver resolver = context.getContentResolver();
            Cursor cursor = null;
            cursor = resolver.query(buildStatsUri(context), PROJECTION, "dataclass_name=?",
                    new String[]{"contacts"}, null);
            try {
                if (null != cursor) {
                    if (cursor.moveToFirst()) {
                        DataclassStats stats = new DataclassStats();
                        getLongColumn(cursor, "_id");
                        int index = cursor.getColumnIndex("dataclass_name");
                        if (-1 != index) {
                            cursor.getString(index);
                        }
                        getIntColumn(cursor, "last_sync_status");
                        stats.lastSuccessSyncTime = getLongColumn(cursor,
                                "last_success_sync_time");
                        stats.pendingItemsCount = getIntColumn(cursor,
                                "pending_items_count");
                        return stats;
                    }
                }
            } finally {
                closeCursor(cursor);
            }
            return null;
        }

        /**
         * Queries the platform raw contacts table for its _count column, limited to rows whose
         * account name and type match the fixed values and whose deleted flag is 0; the cursor is
         * closed whether or not a row came back.
         */
        private static void countRawContacts(ContentResolver resolver) {
            Cursor cursor = null;
            cursor = resolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[]{"_count"},
                    GROUP_SELECTION, new String[]{"Cloud", "com.vcast.mediamanager.account",
                            "0"
                    }, null);
            try {
                if (null != cursor && 0 < cursor.getCount()) {
                    cursor.moveToFirst();
                    cursor.getInt(0);
                }
            } finally {
                closeCursor(cursor);
            }

        }

        public static Uri buildStatsUri(Context context) {
            if (null == context) {
                return null;
            }

            return Uri.parse("content://" + context
                    .getString(R.string.chdataclasses_authority).concat("/").concat("stats"));
        }

        public final long getLastSuccessSyncTime() {
            return lastSuccessSyncTime;
        }

        public final int getPendingItemsCount() {
            return pendingItemsCount;
        }
    }
}
