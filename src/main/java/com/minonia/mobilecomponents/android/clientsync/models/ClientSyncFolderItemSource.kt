/*
 * Gives a folder's items through FolderItemList, either from a preset folderItems list or, when
 * built with a request, from items that the vault cache loads.
 */
package com.minonia.mobilecomponents.android.clientsync.models

import com.minonia.mobilecomponents.android.clientsync.exception.ClientSyncException
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.folderitems.FolderItemList

class ClientSyncFolderItemSource constructor(val title: String = "",
                                                      val contentToken: String = "",
                                                      var folderItemCount: Int = 0,
                                                      private val request: ClientSyncFolderItemRequest? = null) : FolderItemList {
    val folderPath = ""
    val folderName = ""
    var folderItems: List<FolderItem> = listOf()
    val requestedItems: List<FolderItem> = ArrayList()

    /**
     * Without a request the count is the constructor's folderItemCount, which can differ from
     * folderItems.size.
     */
    override fun getCount(): Int {
        return if (request == null) {
            folderItemCount
        } else {
            requestedItems.size
        }
    }

    override fun getItem(index: Int): FolderItem {
        // A non-empty folderItems list takes precedence; requestedItems is used only when
        // folderItems is empty.
        if (folderItems.isNotEmpty()) {
            return if (index < folderItems.size) {
                folderItems[index]
            } else {
                throw ClientSyncException("FolderItem not available for index $index")
            }
        }
        return if (request == null) {
            throw ClientSyncException("request method not called or not completed")
        } else {
            if (index < requestedItems.size) {
                requestedItems[index]
            } else {
                throw ClientSyncException("FolderItem not available for index $index")
            }
        }
    }

    override fun addLoadCallback(completion: (Boolean, Throwable?) -> Unit) {
        // Without a request the completion reports failure at once; otherwise the vault cache
        // loads into this source and its success flag is forwarded with a null error.
        if (request == null) {
            completion(false, null)
        } else {
            request.clientSyncVaultCache.getFolderItemSource(request.fetchRequest, this,
                    { success: Boolean ->
                        completion(success, null)
                    }
            )
        }
    }
}
