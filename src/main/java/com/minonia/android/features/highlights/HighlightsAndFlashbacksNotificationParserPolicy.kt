/*
 * Decides whether a raw push payload is a highlights or a flashbacks collection notification, then
 * posts it. The decision uses feature flags plus a regex on the collectionSourceType field. parse
 * is the entry point: when a payload matches, Gson turns it into a NotificationPayload and
 * recoverHighlightInfoAndDisplayNotification posts it. That method builds a StoryDescriptionItem
 * and may wait for a hero thumbnail through getBitmapFromImageManager before posting. Each posted
 * notification's status is then reported through trackNotificationEvent. FeatureConfig is fetched
 * from the provider on every check rather than cached, so flag changes apply to the next payload.
 */
package com.minonia.android.features.highlights

import android.graphics.Bitmap
import com.att.personalcloud.R
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.bridato.syncdrive.android.feature.notifier.NotificationFilter
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailLoader
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.features.stories.model.StoryDescriptionItem
import com.minonia.android.notification.NotificationManager
import com.minonia.android.notification.NotificationManager.NotifyStatus
import com.minonia.android.util.Logger
import javax.inject.Provider

class HighlightsAndFlashbacksNotificationParserPolicy(
    private val log: Logger,
    private val notificationManager: NotificationManager,
    private val gson: Gson,
    private val analyticsService: AnalyticsService,
    private val featureManagerProvider: Provider<FeatureConfig>,
    private val thumbnailLoader: ThumbnailLoader
): NotificationFilter {

    /**
     * Has three outcomes: a detailed notification when storyId is present, a generic one when it
     * is missing, and a generic one when an exception escapes the try. isHighlightNotification
     * only picks which flag constant is passed to postNotification.
     */
    private fun recoverHighlightInfoAndDisplayNotification(payload: NotificationPayload,
                                                           isHighlightNotification: Boolean) {
        try {
            val hasCollectionId = payload.data.storyId != null
            if (hasCollectionId) {
                // This is a var because the thumbnail callback assigns it. With images enabled,
                // the posting and tracking happen inside that callback, so they may run after this
                // method returns.
                var status = NotifyStatus.SUCCESS
                val storyDescriptionItem = StoryDescriptionItem()
                storyDescriptionItem.storyId = payload.data.storyId
                storyDescriptionItem.storyTemplate = payload.data.template
                // The hero item carries only the content token; getBitmapFromImageManager hands it
                // to the thumbnail loader.
                val heroitem = PictureDescriptionItem()
                heroitem.contentToken = payload.data.contentToken
                storyDescriptionItem.heroItem = heroitem
                val flagValue = if (isHighlightNotification) HIGHLIGHTS_FLAG else STORIES_FLAG
                // With the image flag off, no thumbnail is requested and the post happens right
                // away.
                if (featureManagerProvider.get().isFeatureEnabled("collectionNotificationImagesEnabled")) {
                    getBitmapFromImageManager(storyDescriptionItem) { bitmap ->
                        if (bitmap != null) {
                            log.d(TAG, "Displaying notification with fetched image")
                            status = notificationManager.postNotification(flagValue, null, storyDescriptionItem, bitmap)
                        } else {
                            log.e(TAG, "Failed to fetch image. Displaying notification without one")
                            status = notificationManager.postNotification(flagValue, null, storyDescriptionItem)
                        }
                        trackNotificationEvent(status, storyDescriptionItem.getStoryTemplate())
                    }
                } else {
                    log.d(TAG, "Collection notification images disabled. Displaying notification without one")
                    status = notificationManager.postNotification(flagValue, null, storyDescriptionItem)
                    trackNotificationEvent(status, storyDescriptionItem.getStoryTemplate())
                }
            } else {
                log.e(TAG, "No collection id available. Showing generic notification instead")
                val flugValue = if (isHighlightNotification) HIGHLIGHTS_FLAG else STORIES_FLAG
                val status = notificationManager.postNotification(flugValue)
                trackNotificationEvent(status, payload.data.template)
            }
        } catch (e : Exception) {
            // The fallback reads payload.data.template directly, because no StoryDescriptionItem
            // may exist at this point.
            log.e(TAG, "Error processing notification. Showing generic notification instead", e)
            val flugValue = if (isHighlightNotification) HIGHLIGHTS_FLAG else STORIES_FLAG
            val status = notificationManager.postNotification(flugValue)
            trackNotificationEvent(status, payload.data.template)
        }
    }

    /**
     * Returns false when the payload matches neither type or its JSON is malformed. Returns true
     * once a matched payload has been deserialized and handed on. Highlights are tested first, so
     * a matching highlights payload never reaches the flashbacks test. For example, with the
     * flashbacks flag on, "collectionSourceType": "flashbacks/daily" fails the highlights regex,
     * passes the flashbacks one, and is posted with STORIES_FLAG.
     */
    override fun parse(payload: String): Boolean {
        val tag = "parse"
        log.d(TAG, "$tag: payload=$payload")
        val highlightsEnabled = featureManagerProvider.get().isHighlightsEnabled()
        val highlightsNotificationEnabled = featureManagerProvider.get().isFeatureEnabled("highlightsNotification")
        log.d(TAG, "$tag: highlightsEnabled:$highlightsEnabled, highlightsNotificationEnabled=$highlightsNotificationEnabled")
        // Highlights need both feature flags and a payload whose collectionSourceType value starts
        // with "highlights"; any whitespace is allowed around the colon.
        val highlightsPayload = highlightsEnabled && highlightsNotificationEnabled && "\"collectionSourceType\"\\s*:\\s*\"highlights[/a-zA-Z_-]*\"".toRegex().containsMatchIn(payload)
        if (!highlightsPayload) {
            val flashbacksEnabled = featureManagerProvider.get().isFlashBackEnabled()
            log.d(TAG, "$tag: highlightsEnabled:$flashbacksEnabled")
            // Flashbacks need only their own flag and a collectionSourceType starting with
            // "flashbacks"; any whitespace is allowed around the colon.
            val flashbacksPayload = flashbacksEnabled && "\"collectionSourceType\"\\s*:\\s*\"flashbacks[/a-zA-Z_-]*\"".toRegex().containsMatchIn(payload)
            if (!flashbacksPayload) {
                log.d(TAG, "This class cannot parse the payload.")
                return false
            }
        }
        log.d(TAG, "notify")
        try {
            // Only JsonSyntaxException is caught here; recoverHighlightInfoAndDisplayNotification
            // catches its own exceptions.
            val obj: NotificationPayload = gson.fromJson(payload, NotificationPayload::class.java)
            recoverHighlightInfoAndDisplayNotification(obj, highlightsPayload)
            return true
        } catch (e: JsonSyntaxException) {
            log.e(TAG, "Error converting json payload to object", e)
        }
        log.d(TAG, "This class cannot parse the payload.")
        return false
    }

    /**
     * Passes the loaded bitmap to callback on success. It calls callback with null when the item
     * has no hero item, or when the loader gives no bitmap, logging the loader's exception in that
     * case.
     */
    fun getBitmapFromImageManager(storyDescriptionItem: StoryDescriptionItem, callback: (Bitmap?) -> Unit) {
        log.d(TAG, "now wait for image $storyDescriptionItem.")

        val heroItem = storyDescriptionItem.heroItem
        if (heroItem != null) {
            thumbnailLoader.loadThumbnail(heroItem, 1) { bitmap: Bitmap?, exception: Throwable? ->
                if (bitmap != null) {
                    log.d(TAG, "callback returned bitmap $storyDescriptionItem in success of completion %s ", bitmap)
                    callback(bitmap)
                } else {
                    log.e(TAG, "error of completion ", exception)
                    callback(null)
                }
            }
        } else {
            log.e(TAG, "error of completion.")
            callback(null)
        }
    }

    /**
     * Always records the story-notifications event with Type set to itemType, which may be null.
     * BUILD_ERROR and CHANNEL_BLOCKED each add one more event with the same map, so a blocked
     * channel yields two events; any other status adds nothing.
     */
    fun trackNotificationEvent(status: NotifyStatus, itemType: String?) {
        val map = hashMapOf(Pair("Type", itemType))
        analyticsService.trackEvent(R.string.event_story_notifications, map)
        when(status)
        {
            NotifyStatus.BUILD_ERROR -> analyticsService.trackEvent(R.string.event_notification_build_error, map)
            NotifyStatus.CHANNEL_BLOCKED -> analyticsService.trackEvent(R.string.event_notification_channel_blocked, map)
            else -> {}
        }
    }

    companion object {
        private val TAG = HighlightsAndFlashbacksNotificationParserPolicy::class.simpleName
        /**
         * These are passed as the first postNotification argument, chosen by whether the payload
         * matched as highlights.
         */
        private const val HIGHLIGHTS_FLAG = 7415040
        private const val STORIES_FLAG = 7415296
    }
}
