package com.minonia.mobilecomponents.android.clientsync.datalayer.dv.familyshare

import android.database.Cursor
import com.minonia.mobilecomponents.android.clientsync.ClientSyncVaultCache
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItem

/**
 * Family share rows come from the file table (a) joined with the clientgenerated table (b); the
 * client_generated value is kept on the item as its "Client-Generated" system attribute.
 */
class FamilyShareDataMapper {

    val projection: Array<String> =
        (ClientSyncVaultCache.columns().map { "a.$it" } + "b.client_generated").toTypedArray()

    fun map(cursor: Cursor, clientSyncFolderItem: ClientSyncFolderItem): ClientSyncFolderItem {
        val index = cursor.getColumnIndex("client_generated")
        if (index == -1 || cursor.isNull(index)) {
            return clientSyncFolderItem
        }
        return clientSyncFolderItem.copy(
            systemAttributes = clientSyncFolderItem.systemAttributes + ("Client-Generated" to cursor.getString(index))
        )
    }
}
