/*
 * Decides whether an incoming push payload is a highlight notification and, if so, shows it. parse
 * checks two feature flags and a code pattern, deserializes the payload and starts a paged remote
 * lookup for the collection whose id matches the payload's data id. A match is converted to a
 * story description item, its hero thumbnail is loaded, a notification is posted with or without
 * the bitmap, and an analytics event is tagged. A fetch error or an empty page posts a plain
 * notification instead, with the same id and event.
 */
package com.minonia.android.features.highlights

import android.graphics.Bitmap
import com.att.personalcloud.R
import com.google.gson.Gson
import com.bridato.syncdrive.android.feature.notifier.NotificationFilter
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailLoader
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.features.stories.collections.converter.CollectionDescriptionConverter
import com.minonia.android.features.stories.model.StoryDescriptionItem
import com.minonia.android.notification.NotificationManager
import com.minonia.android.remote.highlights.HighlightsRemoteSource
import com.minonia.android.util.Logger
import com.minonia.mobilecomponents.android.collectionmanager.model.Collection2
import javax.inject.Provider

/**
 * Notification filter for highlight pushes; every collaborator is injected, and the feature config
 * is read through a provider on each parse call rather than held.
 */
class HighlightNotificationParserPolicy(private val log: Logger,
                                        private val notificationManager: NotificationManager,
                                        private val gson: Gson,
                                        private val analyticsService: AnalyticsService,
                                        private val featureManagerProvider: Provider<FeatureConfig>,
                                        private val remoteHighlightsManagerService: HighlightsRemoteSource,
                                        private val converter: CollectionDescriptionConverter,
                                        private val thumbnailLoader: ThumbnailLoader) : NotificationFilter {

    /**
     * Returns true only when both flags are on and the code pattern matches, meaning this filter
     * claims the payload; the notification itself is posted later from the fetch and thumbnail
     * callbacks, so true does not mean it was shown.
     */
    override fun parse(payload: String): Boolean {
        val highlightsEnabled = featureManagerProvider.get().isHighlightsEnabled()
        val highlightsPushEnabled = featureManagerProvider.get().isFeatureEnabled("highlightsNotification")
        log.d(TAG, "parse: highlightsEnabled:$highlightsEnabled, highlightsNotificationEnabled=$highlightsPushEnabled, payload=$payload")
        return if (highlightsEnabled && highlightsPushEnabled) {
            // Allows spaces or tabs around the colon, so both "code":2001 and "code" : 2001 match
            // anywhere in the raw text, before any JSON parsing.
            val highlightsPushNotificationCodePattern = Regex("\"code\"[ \\t]*:[ \\t]*2001")
            val containsHighlightsPushNotificationCode = highlightsPushNotificationCodePattern.containsMatchIn(payload)
            if (containsHighlightsPushNotificationCode) {
                log.d(TAG, "notify")
                // Gson throws on malformed JSON, and that exception leaves parse without a
                // notification or a return value.
                val highlightsPushNotificationPayload: HighlightsPushNotificationPayload = gson.fromJson(payload, HighlightsPushNotificationPayload::class.java)
                recoverHighlightInfoAndDisplayNotification(1, 8, highlightsPushNotificationPayload)
                return true
            } else {
                log.d(TAG, "This class cannot parse the payload.")
                return false
            }
        } else {
            log.d(TAG, "This class cannot parse the payload.")
            return false
        }
    }

    /**
     * Walks the highlight pages until a collection matches or a page comes back empty; the first
     * call uses (1, 8), and each miss recurses with (count + 1, count + 1 + 8), so the pairs go
     * (1, 8), (9, 17), (18, 26).
     */
    private fun recoverHighlightInfoAndDisplayNotification(offset: Int, count: Int, highlightsPushNotificationPayload: HighlightsPushNotificationPayload) {
        log.d(TAG, "tagHighlightNotification: start=$offset, count=$count, highlightsPushNotificationPayload=$highlightsPushNotificationPayload")
        // Only the "highlights" collection type is requested; the result arrives in this callback
        // as a response or a throwable.
        remoteHighlightsManagerService.fetchHighlightsPage(offset, count, arrayOf("highlights")) { highlightsResponse, throwable ->
            log.d(TAG, "getHighlights: response=$highlightsResponse, error=$throwable")
            when {
                // An error on any page, not just the first, ends the search with the default
                // notification.
                throwable != null -> {
                    log.e(TAG, "There was an error recovering the highlight info to tag it in Analytics", throwable)
                    showDefaultNotification()
                }
                else -> {
                    val collections: List<Collection2>? = highlightsResponse?.getCollections()
                    log.d(TAG, "collections=$collections")
                    // A null response and an empty list are treated the same way: the search ends
                    // with the default notification.
                    if (!collections.isNullOrEmpty()) {
                        collections.forEach { collection: Collection2 ->
                            log.d(TAG, "collection=$collection, coverItem=${collection.coverItem}" +
                                ", mediaItemsCount=${collection.mediaItemsCount}, id=${collection.id}" +
                                ", creationDate=${collection.creationDate}, type=${collection.type}" +
                                ", source=${collection.source}")
                            // The payload's data id is the only link between the push and a
                            // collection; the first collection with an equal id wins.
                            if (collection.id == highlightsPushNotificationPayload.data.id) {
                                log.d(TAG, "Collection matched with push notification payload.")
                                val currentCollection = converter.toStoryDescriptionItem(collection)
                                getBitmapFromImageManager(currentCollection) {
                                    if (it == null) {
                                        // A missing thumbnail still posts the notification, just
                                        // without a large image.
                                        notificationManager.postNotification(ALBUM_NOTIFICATION_ID, null, currentCollection)
                                    } else {
                                        notificationManager.postNotification(ALBUM_NOTIFICATION_ID, null, currentCollection, it)
                                    }
                                    analyticsService.tagEvent(R.string.event_story_notifications, emptyMap<String, Any>())
                                }
                                // Leaves the whole fetch callback, not only the forEach, so a
                                // match never falls through to the next-page request.
                                return@fetchHighlightsPage
                            }
                        }
                        // not found in this page, try the next one
                        recoverHighlightInfoAndDisplayNotification(count + 1, count + 1 + 8, highlightsPushNotificationPayload)
                    } else {
                        log.d(TAG, "tagHighlightNotification: No highlight could be found with the payload info from the push notification.")
                        showDefaultNotification()
                    }
                }
            }
        }
    }

    /**
     * Posted by id alone, with no story item or image, and tagged with the same analytics event as
     * a matched highlight, so both outcomes count as one event.
     */
    private fun showDefaultNotification() {
        notificationManager.postNotification(ALBUM_NOTIFICATION_ID)
        analyticsService.tagEvent(R.string.event_story_notifications, emptyMap<String, Any>())
    }

    /**
     * Calls the callback exactly once on each path: with the bitmap on success, with null when
     * loading fails, and with null when the item has no hero item.
     */
    fun getBitmapFromImageManager(storyDescriptionItem: StoryDescriptionItem, callback: (Bitmap?) -> Unit) {
        log.d(HighlightsConstants.TAG, "now wait for image $storyDescriptionItem.")
        storyDescriptionItem.heroItem?.let {
            // The bitmap parameter is checked first, so a null bitmap counts as a failure even if
            // no error is passed.
            thumbnailLoader.loadThumbnail(it, 1) { bitmap, error ->
                if (bitmap != null) {
                    log.d(HighlightsConstants.TAG, "callback returned bitmap ${storyDescriptionItem} in success of completion %s ", bitmap)
                    callback(bitmap)
                } else {
                    log.e(HighlightsConstants.TAG, "error of completion ", error)
                    callback(null)
                }
            }
        } ?: run {
            log.e(HighlightsConstants.TAG, "error of completion.")
            callback(null)
        }
    }

    companion object {
        /**
         * Both the matched and the default notification use this one id.
         */
        private const val ALBUM_NOTIFICATION_ID = 6759680
        private val TAG = HighlightNotificationParserPolicy::class.simpleName
    }
}
