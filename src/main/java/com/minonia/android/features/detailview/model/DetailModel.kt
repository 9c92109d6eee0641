package com.minonia.android.features.detailview.model

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.minonia.android.features.detailview.viewmodel.FetchItemsCallback
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItem

/**
 * Data behind the cloud detail screen: describes its items and loads them again after a sync.
 */
interface DetailModel {

    /** The description of one synced item, as the file actions need it. */
    fun getDescriptionItem(folderItem: ClientSyncFolderItem): DescriptionItem

    /**
     * Loads the screen's items again, only the favourites when favorites is true, and hands them
     * to the callback.
     */
    fun fetchItems(favorites: Boolean, callback: FetchItemsCallback)
}
