/*
 * Holds the content uri of the additional-field table, built from SyncProvider.authority when this
 * class loads.
 */
package com.minonia.nab.vox.sync.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class AdditionalFieldColumns implements BaseColumns {

	public static final Uri additionalFieldUri = Uri.parse("content://" + SyncProvider.authority + "/additionalfield");
}
