/*
 * Outcome of a location load: either folder-item and ReverseGeo pairs, or the throwable that
 * stopped loading.
 */
package com.minonia.android.features.locations.data

import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItem

sealed class DataResult {

    data class Success(
        val items: ArrayList<Pair<ClientSyncFolderItem, ReverseGeo>>
    ) : DataResult()

    data class Error(
        val throwable: Throwable
    ) : DataResult()
}
