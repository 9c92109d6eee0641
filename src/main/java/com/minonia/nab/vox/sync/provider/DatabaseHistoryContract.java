/*
 * Holds the content URI for the databasehistory path under SyncProvider's authority, with the _ID
 * column name inherited from BaseColumns.
 */
package com.minonia.nab.vox.sync.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class DatabaseHistoryContract implements BaseColumns {
    public static final Uri databaseHistoryUri =
            Uri.parse("content://" + SyncProvider.authority + "/" + "databasehistory");
}
