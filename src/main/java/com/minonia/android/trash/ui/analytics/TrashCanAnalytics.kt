/*
 * Turns trash-can action results into analytics events and popup user segments. A caller passes a
 * result Bundle and a listener type to onActionResult. The listener type picks the screen's source
 * label, and the Bundle's "moveToTrash" and "trashDeleteCancel" flags pick the action. Every event
 * goes through trackMediaTrashEvent into sendTrashEvent, which builds the attribute map and logs
 * it through the shared AnalyticsService.
 */
package com.minonia.android.trash.ui.analytics

import android.os.Bundle
import com.att.personalcloud.R
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.features.trashcan.TrashActionListener

class TrashCanAnalytics(private val analyticsService: AnalyticsService) : TrashActionListener {

    /**
     * Listener types not named here log nothing. Within each branch, "moveToTrash" is tested
     * before "trashDeleteCancel", so a Bundle with both flags set logs only "Move to Trash".
     */
    override fun onActionResult(result: Bundle, listenerType: String) {
        when (listenerType) {
            "ALL" -> {
                when {
                    result.getBoolean("moveToTrash") -> trackMediaTrashEvent("All Files", "Delete Item(s)", "Move to Trash")
                    result.getBoolean("trashDeleteCancel") -> trackMediaTrashEvent("All Files", "Delete Item(s)", "Cancel")
                    else -> {
                        trackMediaTrashEvent("All Files", "Delete", "Click")
                        showPopup(R.string.screen_all_files_move_to_trash_popup)
                    }
                }
            }
            "PICTURE",
            "PICTURES_WITH_SPECIFIC_ALBUM",
            "PICTURE_ALBUMS",
            "MOVIE",
            "GALLERY",
            "GALLERY_ALBUMS",
            "GALLERY_WITH_SPECIFIC_ALBUM",
            "GALLERY_FAVORITES" -> {
                trackPhotosAndVideos(result)
            }

            "DOCUMENT",
            "DOCUMENT_FAVORITES" -> {
                trackDocuments(result)
            }

            "SONG",
            "SONG_WITH_SPECIFIC_ALBUM",
            "SONG_WITH_SPECIFIC_ARTIST",
            "SONG_WITH_SPECIFIC_GENRE",
            "SONG_WITH_SPECIFIC_PLAYLIST",
            "SONG_FAVORITES",
            "ARTISTS",
            "ALBUMS",
            "GENRES" -> {
                trackMusic(result)
            }

            "RECENTS_AND_FAVORITE" -> {
                // The "isFavorite" flag only chooses the Source label. The delete action itself is
                // still read from the flags by trackDeleteAction.
                val placeholder = if (result.getBoolean("isFavorite")) {
                    "Favorites multi-select action bar"
                } else {
                    "Recents multi-select action bar"
                }
                trackDeleteAction(result, placeholder)
            }

            "RECENTS_AND_FAVORITE_DETAIL_VIEW" -> {
                // This branch has no fallback, so a result with neither flag logs nothing.
                // Kotlin's toString on a null string gives "null", so a missing item type is sent
                // as the Source "null".
                when {
                    result.getBoolean("moveToTrash") -> trackMediaTrashEvent(
                        result.getString("detail_View_item_type").toString(),
                        "Delete Item(s)",
                        "Move to Trash"
                    )

                    result.getBoolean("trashDeleteCancel") -> trackMediaTrashEvent(
                        result.getString("detail_View_item_type").toString(),
                        "Delete Item(s)",
                        "Cancel"
                    )
                }
            }

            "TIMELINE_FILE_ITEM" -> {
                trackDeleteAction(result, "Content Type multi-select action bar")
            }

            "GALLERY_CLIENT_GENERATED_ALBUMS" -> {
                trackDeleteAction(result, "genius")
            }

            "SEARCH_PEOPLE_DETAIL_VIEW" -> {
                // Unlike most branches, this one logs the Type "Delete" rather than "Delete
                // Item(s)".
                when {
                    result.getBoolean("moveToTrash") -> {
                        trackMediaTrashEvent("Search - Person detail view", "Delete", "Move to Trash")
                    }
                    result.getBoolean("trashDeleteCancel") -> {
                        trackMediaTrashEvent("Search - Person detail view", "Delete", "Cancel")
                    }
                }
            }
        }
    }

    /**
     * Used by branches that have no click-or-popup fallback. If neither flag is true, no event is
     * sent.
     */
    private fun trackDeleteAction(result: Bundle, placeholder: String) {
        when {
            result.getBoolean("moveToTrash") -> trackMediaTrashEvent(placeholder, "Delete Item(s)", "Move to Trash")
            result.getBoolean("trashDeleteCancel") -> trackMediaTrashEvent(placeholder, "Delete Item(s)", "Cancel")
        }
    }

    private fun trackMusic(result: Bundle) {
        when {
            result.getBoolean("moveToTrash") -> {
                trackMediaTrashEvent("Music", "Delete Item(s)", "Move to Trash")
            }
            result.getBoolean("trashDeleteCancel") -> {
                trackMediaTrashEvent("Music", "Delete Item(s)", "Cancel")
            }
            else -> {
                trackMediaTrashEvent("Music", "Delete", "Click")
                showPopup(R.string.screen_music_move_to_trash_popup)
            }
        }
    }

    private fun trackDocuments(result: Bundle) {
        when {
            result.getBoolean("moveToTrash") -> {
                trackMediaTrashEvent("Documents", "Delete Item(s)", "Move to Trash")
            }
            result.getBoolean("trashDeleteCancel") -> {
                trackMediaTrashEvent("Documents", "Delete Item(s)", "Cancel")
            }
            else -> {
                trackMediaTrashEvent("Documents", "Delete", "Click")
                showPopup(R.string.screen_documents_move_to_trash_popup)
            }
        }
    }

    private fun trackPhotosAndVideos(result: Bundle) {
        when {
            result.getBoolean("moveToTrash") -> {
                trackMediaTrashEvent("Photos & Videos", "Delete Item(s)", "Move to Trash")
            }
            result.getBoolean("trashDeleteCancel") -> {
                trackMediaTrashEvent("Photos & Videos", "Delete Item(s)", "Cancel")
            }
            else -> {
                trackMediaTrashEvent("Photos & Videos", "Delete", "Click")
                showPopup(R.string.screen_photos_and_videos_move_to_trash_popup)
            }
        }
    }

    /**
     * Logs the error and message through the service's attribute builder, not through
     * sendTrashEvent's map.
     */
    fun trackAppError(error: String?, message: String?) {
        analyticsService.logEventWithAttributes(
            R.string.event_app_error,
            analyticsService.buildAttributes(0, error, message)
        )
    }

    /**
     * Only records the popup's string resource id as the user segment; nothing is displayed here.
     */
    fun showPopup(popupId: Int) {
        analyticsService.setUserSegment(popupId)
    }

    /**
     * For example, ("Music", "Delete", "Click") logs {Source=Music, Type=Delete, User
     * Action=Click} under the media trash interaction event.
     */
    fun trackMediaTrashEvent(source: String, type: String, userAction: String) {
        sendTrashEvent(type, userAction, R.string.event_media_trash_can_interaction, hashMapOf("Source" to source))
    }

    /**
     * Writes into the caller's map, so an existing "Type" or "User Action" entry is overwritten,
     * and the map is changed after the call.
     */
    fun sendTrashEvent(type: String, userAction: String, eventType: Int, eventMap: HashMap<String, String>) {
        eventMap["Type"] = type
        eventMap["User Action"] = userAction
        analyticsService.logEventWithAttributes(eventType, eventMap)
    }
}
