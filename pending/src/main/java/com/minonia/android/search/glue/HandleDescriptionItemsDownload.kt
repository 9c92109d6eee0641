package com.minonia.android.search.glue

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem

internal fun SearchItemActionProviderImpl.handleDescriptionItemsDownload(
    descItems: List<DescriptionItem>,
    source: String,
) {
    // Download events are sent for every call, even when the list is empty and nothing is
    // downloaded.
    sendMediaDownloadEvents(descItems, source)
    if (descItems.size > 1) {
        downloadHelper.downloadItems(descItems, false, false)
    } else if (descItems.isNotEmpty()) {
        downloadHelper.downloadItem(descItems.first())
    }
}
