/*
 * Holds the synclastoperation content URI, formed from the content scheme, SyncProvider's
 * authority and that path segment.
 */
package com.minonia.nab.vox.sync.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class SyncLastOperationContract implements BaseColumns {
    public static final Uri syncLastOperationUri =
            Uri.parse("content://" + SyncProvider.authority + "/" + "synclastoperation");
}
