package androidx.compose.runtime

import android.content.ContentValues

/**
 * App helper merged into this package: collects the values of one row of the vault's
 * repository table.
 *
 * @param initialSize the expected number of values
 * @param putNulls whether a null text value is stored as NULL rather than left out
 */
class RepositoryValues(initialSize: Int, private val putNulls: Boolean) {
    private val values = ContentValues(initialSize)

    /** Puts a text column. */
    fun putText(key: String, value: String?) {
        if (value != null || putNulls) {
            values.put(key, value)
        }
    }

    /** Puts the repository's sync version. */
    fun putSyncVersion(syncVersion: Long) {
        values.put("syncVersion", syncVersion)
    }

    /** Puts the sync version marker, a [com.minonia.mobilecomponents.android.clientsync.provider.SyncVersion] value. */
    fun putSyncVersionMarker(syncVersion: Int) {
        values.put("syncVersion", syncVersion)
    }

    /** The collected values. */
    fun toContentValues(): ContentValues = values
}
