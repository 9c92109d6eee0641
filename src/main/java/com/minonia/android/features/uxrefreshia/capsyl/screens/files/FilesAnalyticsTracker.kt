/*
 * Turns file-screen interactions into analytics calls: each method builds a string attribute map
 * from a media type (16 or 4) and a source or target given by the caller, then passes it to
 * AnalyticsService under one event resource, or sets a user segment for screen views. Several
 * methods log only while the "newFilesUxEnabled" feature flag is on, which is checked on each
 * call. The methods keyed by folder id share the enabledFolders set, so setAnalyticsEnabled must
 * run for a folder before its download, sort and menu events are sent; until then those events are
 * dropped.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files

import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.ClientSyncAttribute
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.SortType

// Media types: 16 is music/audio, 4 is document.
class FilesAnalyticsTracker(
    private val analyticsService: AnalyticsService,
    private val cloudAppFeatureManager: FeatureConfig
) {
    /**
     * The name helpers are static, so callers can build the same Source strings without a tracker;
     * any type other than 16 or 4 yields an empty string, and that empty string is still sent as
     * the attribute value.
     */
    companion object {
        /** Returns the analytics name of the detail view for the given media type. */
        @JvmStatic
        fun detailViewName(mediaType: Long): String = when (mediaType) {
            16L -> "Audio Detail View"
            4L  -> "Document Detail View"
            else -> ""
        }

        /** Returns the analytics name of the file list view for the given media type. */
        @JvmStatic
        fun listViewName(mediaType: Long): String = when (mediaType) {
            16L -> "Audio List View"
            4L  -> "Document List View"
            else -> ""
        }
    }

    /**
     * Sends the count as decimal text; for example, mediaType 4, source "List" and count 3 give
     * Count "3", Media Type "Document" and Source "List".
     */
    fun trackMediaDownload(mediaType: Long, source: String, count: Int) {
        val attributes = mutableMapOf<String, String>().apply {
            put("Count", count.toString())
            put(
                "Media Type", when (mediaType) {
                    16L -> "Music"
                    4L -> "Document"
                    else -> ""
                }
            )
            put("Source", source)
        }
        analyticsService.logEventWithAttributes(
            R.string.event_media_download,
            attributes
        )
    }

    /**
     * Source comes from detailViewName, so a bottom-bar click for an unrecognised type is logged
     * with an empty Source.
     */
    fun trackBottomBarAction(mediaType: Long, target: String) {
        val attributes = mutableMapOf<String, String>().apply {
            put("Source", detailViewName(mediaType))
            put("Target", target)
        }
        analyticsService.logEventWithAttributes(
            R.string.event_bottom_bar_action_clicked,
            attributes
        )
    }

    /**
     * Has the same shape as the bottom-bar event, but Source is the list view name; for example,
     * 16 gives "Audio List View".
     */
    fun trackContextualMenuClick(mediaType: Long, target: String) {
        val attributes = mutableMapOf<String, String>().apply {
            put("Source", listViewName(mediaType))
            put("Target", target)
        }
        analyticsService.logEventWithAttributes(
            R.string.event_contextual_menu_clicked,
            attributes
        )
    }

    /**
     * Logs a play or open event with a fixed detail-view source and does not check the feature
     * flag; other media types log nothing.
     */
    fun trackDetailViewOpened(mediaType: Long) {
        when (mediaType) {
            16L -> {
                analyticsService.logEventWithAttributes(
                    R.string.event_played_audio,
                    mutableMapOf<String, String>().apply {
                        put("Source", "Audio Detail View")
                    }
                )
            }
            4L -> {
                analyticsService.logEventWithAttributes(
                    R.string.event_opened_document,
                    mutableMapOf<String, String>().apply {
                        put("Source", "Document Detail View")
                    }
                )
            }
        }
    }

    fun trackDetailViewOpenedFromList(mediaType: Long, source: String) {
        // Logs nothing while the flag is off, and nothing for media types other than 16 and 4 even
        // when the flag is on.
        if(cloudAppFeatureManager.isFeatureEnabled("newFilesUxEnabled")) {
            val attributes = mutableMapOf<String, String>().apply {
                put("Source", source)
            }
            when (mediaType) {
                16L -> {
                    analyticsService.logEventWithAttributes(
                        R.string.event_opened_audio_detail_view,
                        attributes
                    )
                }
                4L -> {
                    analyticsService.logEventWithAttributes(
                        R.string.event_opened_document_detail_view,
                        attributes
                    )
                }
            }
        }
    }

    fun trackAllItemsOpened(mediaType: Long, source: String) {
        if(cloudAppFeatureManager.isFeatureEnabled("newFilesUxEnabled")) {
            val attributes = mutableMapOf<String, String>().apply {
                put("Source", source)
            }
            when (mediaType) {
                16L -> {
                    analyticsService.logEventWithAttributes(
                        R.string.event_opened_all_audio,
                        attributes
                    )
                }
                4L -> {
                    analyticsService.logEventWithAttributes(
                        R.string.event_opened_all_documents,
                        attributes
                    )
                }
            }
        }
    }

    /**
     * Only the two exact route strings match, so any other route, including one with the page
     * placeholder filled in, logs nothing; the flag is checked here and again inside
     * trackAllItemsOpened.
     */
    fun trackRouteOpened(route: String) {
        if(cloudAppFeatureManager.isFeatureEnabled("newFilesUxEnabled")) {
            when (route) {
                "audio?page={page}" -> trackAllItemsOpened(16L, "Files Menu")
                "documents" -> trackAllItemsOpened(4L, "Files Menu")
            }
        }
    }

    /**
     * Sets a user segment instead of logging an event: each of the four combinations of type and
     * emptiness picks its own screen resource, and other types set nothing.
     */
    fun trackScreenView(mediaType: Long, isEmpty: Boolean) {
        when (mediaType) {
            16L ->
                if (isEmpty) {
                    analyticsService.setUserSegment(
                        R.string.screen_music_empty
                    )
                } else {
                    analyticsService.setUserSegment(
                        R.string.screen_music_songs
                    )
                }

            4L ->
                if (isEmpty) {
                    analyticsService.setUserSegment(
                        R.string.screen_documents_empty
                    )
                } else {
                    analyticsService.setUserSegment(
                        R.string.screen_all_documents
                    )
                }
        }
    }

    /**
     * Sort attributes outside the four handled values, and media types other than 16 and 4, are
     * reported as "Unknown"; the label here is "Documents", where the other methods use
     * "Document".
     */
    fun trackSort(mediaType: Long, sortType: ClientSyncAttribute) {
        val sortOption = when (sortType) {
            ClientSyncAttribute.NAME -> "File Name"
            ClientSyncAttribute.SIZE -> "Size"
            ClientSyncAttribute.EXTENSION -> "Extension"
            ClientSyncAttribute.VERSION_CREATED -> "Date Uploaded"
            else -> "Unknown"
        }

        val attribute = when (mediaType) {
            16L -> "Music"
            4L -> "Documents"
            else -> "Unknown"
        }

        val attributes = mapOf(
            "Sort Option" to sortOption,
            "Attribute" to attribute
        )

        analyticsService.logEventWithAttributes(R.string.event_media_sort, attributes)
    }

    // Events of the files list: the folder id is the data class type of the list, and a folder
    // sends them only while analytics is enabled for it.
    private val enabledFolders = HashSet<Long>()

    /**
     * Adding an id that is already present, or removing one that is absent, leaves the set
     * unchanged, so repeated calls have no further effect.
     */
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

    /**
     * Dropped unless setAnalyticsEnabled has enabled this folder; unlike trackMediaDownload, the
     * map has no Source entry and the media label comes from the caller.
     */
    fun sendDownloadEvent(folderId: Long, mimeType: String, count: Int) {
        if (!enabledFolders.contains(folderId)) {
            return
        }
        analyticsService.logEventWithAttributes(
            R.string.event_media_download,
            mapOf("Count" to count.toString(), "Media Type" to mimeType)
        )
    }

    /**
     * Reports sortType.name unchanged as the Sort Option, instead of the readable labels that
     * trackSort maps to, and takes the Attribute from getMimeType.
     */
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
        // The folder id is passed on as the media type, so only ids 16 and 4 get a named list-view
        // Source; any other enabled id logs the event with an empty Source.
        if (enabledFolders.contains(folderId)) {
            trackContextualMenuClick(folderId, name)
        }
    }
}
