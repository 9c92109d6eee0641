package com.minonia.android.features.restore.model

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem

/**
 * Holder for the media restore scan results.
 */
data class MediaRestoreScanState(
    val photosList: MutableList<DescriptionItem> = ArrayList(),
    val videosList: MutableList<DescriptionItem> = ArrayList(),
    val musicList: MutableList<DescriptionItem> = ArrayList(),
    val documentsList: MutableList<DescriptionItem> = ArrayList(),
    var total: Int = 0,
    var current: Int = 0
) {
    /**
     * Removes all items from the media lists.
     */
    fun clearAll() {
        // Only the four lists are emptied; total and current keep their values, so callers reset
        // the counters themselves if a new scan starts.
        photosList.clear()
        videosList.clear()
        musicList.clear()
        documentsList.clear()
    }
}
