/*
 * Holds the content uri of the provider's in-memory current sync settings, built from
 * SyncProvider.authority when this class loads.
 */
package com.minonia.nab.vox.sync.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class CurrentSyncInfoColumns implements BaseColumns {

	public static final Uri currentSyncInfoUri = Uri.parse("content://" + SyncProvider.authority + "/currentsyncinf");
}
