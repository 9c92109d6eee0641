package com.minonia.android.features.printservice.sdk

import com.minonia.cloud.sdk.CloudItemRequest
import com.minonia.cloud.sdk.PrintItemsQuery
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

/**
 * The user's print items and print folder items, and the media items behind content tokens, as
 * the print service interface hands them out.
 */
interface PrintsDao {
    fun getPrintItems(query: PrintItemsQuery): ArrayList<CloudItemRequest>

    fun getPrintFolderItems(query: PrintItemsQuery): ArrayList<CloudItemRequest>

    fun getMediaItems(contentTokens: List<String>): List<FolderItem>
}
