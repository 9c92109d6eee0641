package com.minonia.mobilecomponents.android.clientsync.models

import com.minonia.mobilecomponents.android.clientsync.ClientSyncVaultCache
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.FetchRequest

/**
 * Stores the data required for a request to [ClientSyncFolderItem]
 */
data class ClientSyncFolderItemRequest(
    val clientSyncVaultCache: ClientSyncVaultCache,
    val fetchRequest: FetchRequest
)
