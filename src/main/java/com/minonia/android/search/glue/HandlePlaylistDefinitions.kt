/*
 * Checks the story size limit, then transfers a non-empty item list with a new progress dialog.
 */
package com.minonia.android.search.glue

import androidx.fragment.app.FragmentActivity
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem

internal fun SearchItemActionProviderImpl.handlePlaylistDefinitions(
    noOfPicsInTimeline: Int,
    descItems: ArrayList<DescriptionItem>,
    activity: FragmentActivity,
) {
    // a story holds at most 5000 items
    if (noOfPicsInTimeline > 5000 || descItems.size > 5000) {
        // Either count above 5000 shows the error, for example 5001 timeline pictures with only 10
        // items.
        showStoriesMaxLimitError(activity)
    } else {
        if (descItems.size > 0) {
            transferItems(descItems, createProgressDialog(activity), activity)
        }
    }
}
