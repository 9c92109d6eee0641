/*
 * Passes a non-empty item list to the private folder manager with the given activity; an empty
 * list does nothing.
 */
package com.minonia.android.search.glue

import androidx.fragment.app.FragmentActivity
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem

internal fun SearchItemActionProviderImpl.handleDescriptionItemsForPrivateFolder(
    descItems: List<DescriptionItem>,
    activity: FragmentActivity,
) {
    if (descItems.isNotEmpty()) {
        privateFolderManagerApi.handleItems(descItems, activity, false)
    }
}
