/*
 * Defines the syncids content URI from SyncProvider's authority; BaseColumns contributes the _ID
 * column name.
 */
package com.minonia.nab.vox.sync.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class SyncIdsContract implements BaseColumns {
    public static final Uri syncIdsUri =
            Uri.parse("content://" + SyncProvider.authority + "/" + "syncids");
}
