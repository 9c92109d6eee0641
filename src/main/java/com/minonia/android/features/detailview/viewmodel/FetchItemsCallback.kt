package com.minonia.android.features.detailview.viewmodel

import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

/**
 * Receives the items fetched again after a sync and shows them in the detail screen; the page
 * count follows the new list.
 */
class FetchItemsCallback(private val viewModel: CloudDetailViewModel) : (List<FolderItem>) -> Unit {

    override fun invoke(items: List<FolderItem>) {
        viewModel.setItems(items)
        viewModel.setItemCount(items.size)
    }
}
