/*
 * Exposes the content URI for the history path, built from SyncProvider's authority; _ID comes
 * from BaseColumns.
 */
package com.minonia.nab.vox.sync.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class HistoryContract implements BaseColumns {
    public static final Uri historyUri =
            Uri.parse("content://" + SyncProvider.authority + "/" + "history");
}
