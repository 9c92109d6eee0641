package com.minonia.android.search.glue

import androidx.fragment.app.FragmentActivity
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem

internal fun SearchItemActionProviderImpl.handleDescriptionItemsForStories(items: List<DescriptionItem>, activity: FragmentActivity) {
    // a story holds at most 5000 items
    if (5000 < items.size) {
        showStoriesMaxLimitError(activity)
    } else {
        // The story is built from the items alone, with no story type (0), so the items keep
        // their own dates.
        val story = storyPlayerBuilder.buildStory(0, items)
        openStoryPlayer(activity, story)
    }
}
