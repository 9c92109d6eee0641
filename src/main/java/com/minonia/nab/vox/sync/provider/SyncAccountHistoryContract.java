/*
 * Publishes the syncaccounthistory content URI under SyncProvider's authority, with _ID inherited
 * from BaseColumns.
 */
package com.minonia.nab.vox.sync.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class SyncAccountHistoryContract implements BaseColumns {
    public static final Uri syncAccountHistoryUri =
            Uri.parse("content://" + SyncProvider.authority + "/" + "syncaccounthistory");
}
