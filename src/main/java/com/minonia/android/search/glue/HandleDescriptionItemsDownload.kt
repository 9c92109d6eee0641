/*
 * Logs the download, then downloads several items in the background or a single item directly.
 */
package com.minonia.android.search.glue

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem

internal fun SearchItemActionProviderImpl.handleDescriptionItemsDownload(
    descItems: List<DescriptionItem>,
    source: String,
) {
    logDownloadEvent(descItems, source)
    // An empty list is still logged but starts no download.
    if (descItems.size > 1) {
        downloadHelper.downloadInBackground(descItems, false, false)
    } else if (descItems.isNotEmpty()) {
        downloadHelper.download(descItems.first())
    }
}
