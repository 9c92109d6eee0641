/*
 * Starts a direct share of the items only when the list is non-empty and every item passes the
 * menu helper's share check; otherwise nothing happens.
 */
package com.minonia.android.search.glue

import androidx.fragment.app.FragmentActivity
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDtoImpl

internal fun SearchItemActionProviderImpl.handleDescriptionItemsShare(
    descItems: List<DescriptionItem>,
    activity: FragmentActivity,
    typeOfItem: String,
    copyShareLink: Boolean,
    source: String?,
) {
    if (descItems.isNotEmpty()) {
        // A single item failing the check cancels the share for the whole list, not just that
        // item.
        val isAllMedia = descItems.all { fragmentMenuHelper.isShareAllowed(it) }
        if (isAllMedia) {
            shareServiceApi.shareDirect(
                activity,
                descItems,
                CloudAppListQueryDtoImpl(
                    typeOfItem,
                ),
                copyShareLink,
                true,
                source,
            )
        }
    }
}
