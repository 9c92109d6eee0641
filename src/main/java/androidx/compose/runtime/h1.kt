package androidx.compose.runtime

import android.content.ContentValues

/**
 * App helper merged into this package: collects the values of one row of the vault's
 * repository table.
 *
 * @param initialSize the expected number of values
 * @param putNulls whether a null text value is stored as NULL rather than left out
 */
class h1(initialSize: Int, private val putNulls: Boolean) {
    private val values = ContentValues(initialSize)

    /** Puts a text column. */
    fun o1(key: String, value: String?) {
        if (value != null || putNulls) {
            values.put(key, value)
        }
    }

    /** Puts the repository's sync version. */
    fun n1(syncVersion: Long) {
        values.put("syncVersion", syncVersion)
    }

    /** Puts the sync version marker, a [com.minonia.mobilecomponents.android.clientsync.provider.SyncVersion] value. */
    fun m1(syncVersion: Int) {
        values.put("syncVersion", syncVersion)
    }

    /** The collected values. */
    fun e1(): ContentValues = values
}
