package com.minonia.android.features.stories.views

import com.bridato.syncdrive.android.ui.gui.fragments.StoryListFragment
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem

/**
 * Receives the items of the selected stories once loaded and downloads them: several items in
 * the background, a single item directly. Selection mode then ends.
 */
class DownloadStoryCallback(private val fragment: StoryListFragment<*>) : (List<DescriptionItem>) -> Unit {

    override fun invoke(items: List<DescriptionItem>) {
        if (1 < items.size) {
            fragment.downloadHelper.downloadInBackground(items, false, false)
        } else if (1 == items.size) {
            fragment.downloadHelper.download(items[0])
        }
        fragment.refreshAction()
    }
}
