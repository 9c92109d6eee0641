package com.minonia.android.features.restore.model

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem

/**
 * Holder for the media restore scan results.
 */
data class MediaRestoreScanState(
    val photos: MutableList<DescriptionItem> = ArrayList(),
    val videos: MutableList<DescriptionItem> = ArrayList(),
    val music: MutableList<DescriptionItem> = ArrayList(),
    val documents: MutableList<DescriptionItem> = ArrayList(),
    var totalCount: Int = 0,
    var processedCount: Int = 0
) {
    /**
     * Removes all items from the media lists.
     */
    fun clearAll() {
        // Only the four lists are emptied; total and current keep their values, so callers reset
        // the counters themselves if a new scan starts.
        photos.clear()
        videos.clear()
        music.clear()
        documents.clear()
    }
}
