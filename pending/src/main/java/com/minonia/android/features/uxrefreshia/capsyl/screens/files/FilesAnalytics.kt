package com.minonia.android.features.uxrefreshia.capsyl.screens.files

import com.att.personalcloud.R
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.SortType

/**
 * Analytics of one files list screen. The folder id is the data class type of the list (16 is
 * music, 4 is documents). Events of a folder are sent only while analytics is enabled for it.
 */
class FilesAnalytics(private val analyticsService: AnalyticsService) {

    private val enabledFolders = HashSet<Long>()

    fun setAnalyticsEnabled(folderId: Long, isEnabled: Boolean) {
        if (isEnabled) {
            enabledFolders.add(folderId)
        } else {
            enabledFolders.remove(folderId)
        }
    }

    /** The media type name reported for the folder's items; an unknown folder gives "". */
    fun getMimeType(folderId: Long): String = when (folderId) {
        16L -> "Music"
        4L -> "Document"
        else -> ""
    }

    fun sendDownloadEvent(folderId: Long, mimeType: String, count: Int) {
        if (!enabledFolders.contains(folderId)) {
            return
        }
        analyticsService.logEventWithAttributes(
            R.string.event_media_download,
            mapOf("Count" to count.toString(), "Media Type" to mimeType)
        )
    }

    fun sendSortEvent(folderId: Long, sortType: SortType) {
        if (!enabledFolders.contains(folderId)) {
            return
        }
        analyticsService.logEventWithAttributes(
            R.string.event_media_sort,
            mapOf("Sort Option" to sortType.name, "Attribute" to getMimeType(folderId))
        )
    }

    /** Reports an action picked on the folder's list, e.g. "Download", "Share" or "Make Private". */
    fun sendEvent(folderId: Long, name: String) {
        if (!enabledFolders.contains(folderId)) {
            return
        }
        analyticsService.logEventWithAttributes(
            R.string.event_contextual_menu_clicked,
            mapOf("Source" to FilesAnalyticsTracker.listViewName(folderId), "Target" to name)
        )
    }
}
