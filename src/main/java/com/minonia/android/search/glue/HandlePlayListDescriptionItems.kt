/*
 * Hands a non-empty item list to the download helper's list processing; an empty list is skipped.
 */
package com.minonia.android.search.glue

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem

internal fun SearchItemActionProviderImpl.handlePlayListDescriptionItems(descItems: List<DescriptionItem>) {
    if (descItems.isNotEmpty()) {
        downloadHelper.processList(descItems)
    }
}
