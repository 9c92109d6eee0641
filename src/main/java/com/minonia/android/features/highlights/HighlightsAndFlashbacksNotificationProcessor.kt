/*
 * Turns a raw push payload string for highlights or flashbacks memories into a device
 * notification. parse checks feature flags and matches collectionSourceType with a regex on the
 * raw JSON, then deserializes the payload with Gson. It either calls showNotification at once or
 * passes the payload and this processor to the repo resolver. showNotification builds a
 * StoryDescriptionItem and posts it through NotificationManager, and may then start a background
 * image retriever. A missing uid, a thrown exception or a non-success status ends in
 * showGenericNotification, and every post reports its status to MemoryNotificationAnalytics.
 */
package com.minonia.android.features.highlights

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.bridato.syncdrive.android.feature.notifier.NotificationFilter
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem
import com.minonia.android.features.stories.model.StoryDescriptionItem
import com.minonia.android.notification.NotificationManager
import com.minonia.android.util.Logger2
import javax.inject.Provider

class HighlightsAndFlashbacksNotificationProcessor(
    private val log: Logger2,
    private val notificationManager: NotificationManager,
    private val gson: Gson,
    private val memoryNotificationAnalytics: MemoryNotificationAnalytics,
    private val featureManagerProvider: Provider<FeatureConfig>,
    private val highlightsAndFlashbacksNotificationImageRetrieverFactory: HighlightsAndFlashbacksNotificationImageRetriever.ImageRetrieverFactory,
    private val dbOperationsForNotification: HighlightsNotificationRepoResolver
) : NotificationFilter {
    companion object {
        private val TAG = HighlightsAndFlashbacksNotificationProcessor::class.simpleName
    }

    /**
     * Fallback that posts only the title and body through notifyWithArgs, with no story item. The
     * id is computed with isFlashbacksMemory false, so a flashbacks payload gets 7415296 here and
     * a highlights payload gets 7415040.
     */
    private fun showGenericNotification(
        title: String?,
        body: String?,
        storyTemplate: String?,
        isHighlightsMemory: Boolean
    ) {
        val notificationResult = notificationManager.notifyWithArgs(
            getNotificationId(isHighlightsMemory, false),
            arrayOf(title, body)
        )
        // notifyWithArgs returns the status itself, while notifyWithItem returns a result that
        // holds notifyStatus and appNotifyId.
        memoryNotificationAnalytics.trackNotificationStatus(notificationResult, storyTemplate)
    }

    // Notification ids for flashbacks, highlights and generic memory notifications
    private fun getNotificationId(isHighlightsMemory: Boolean, isFlashbacksMemory: Boolean): Int {
        // Flashbacks wins over highlights: (true, true) gives 7415301, (true, false) gives 7415040
        // and (false, false) gives 7415296.
        return if (isFlashbacksMemory) {
            7415301
        } else if (isHighlightsMemory) {
            7415040
        } else {
            7415296
        }
    }

    /**
     * Called only after notifyWithItem returns a status other than SUCCESS, just before the
     * generic fallback.
     */
    fun logNotificationError(
        notifyStatus: NotificationManager.NotifyStatus,
        storyDescriptionItem: StoryDescriptionItem,
        highlightsAndFlashbacksPushNotificationPayload: HighlightsAndFlashbacksPushNotificationPayload
    ) {
        log.d(
            TAG,
            "Error displaying notification with collection info = %d, storyId = %d, storyTemplate = %s, storyTitle = %s, storyBody = %s",
            notifyStatus,
            storyDescriptionItem.getStoryId(),
            storyDescriptionItem.getStoryTemplate(),
            highlightsAndFlashbacksPushNotificationPayload.notificationTitle,
            highlightsAndFlashbacksPushNotificationPayload.notificationBody
        )
    }

    /**
     * Two try blocks split the work: the first builds the story item and reads the images flag,
     * and the second posts the notification. A failure in either one posts the generic
     * notification instead of throwing to the caller.
     */
    fun showNotification(
        highlightsAndFlashbacksPushNotificationPayload: HighlightsAndFlashbacksPushNotificationPayload,
        isHighlightsMemory: Boolean,
        isFlashbacksMemory: Boolean,
        repo: String
    ) {
        // Both values are declared outside the first try so that the second block can read them,
        // and the first catch returns so they are always assigned before that block runs.
        val storyDescriptionItem: StoryDescriptionItem
        val notificationImagesEnabled: Boolean
        try {
            // Only null sends the payload to the generic path; an empty collectionUid still builds
            // a story item.
            if (highlightsAndFlashbacksPushNotificationPayload.fields.collectionUid == null) {
                log.d(
                    TAG,
                    "No collection id available. Showing generic notification instead"
                )
                showGenericNotification(highlightsAndFlashbacksPushNotificationPayload.notificationTitle, highlightsAndFlashbacksPushNotificationPayload.notificationBody, highlightsAndFlashbacksPushNotificationPayload.fields.collectionSourceType, isHighlightsMemory)
                return
            }

            storyDescriptionItem = StoryDescriptionItem().apply {
                setStoryId(highlightsAndFlashbacksPushNotificationPayload.fields.collectionUid)
                setStoryTemplate(highlightsAndFlashbacksPushNotificationPayload.fields.collectionSourceType)
                setHeroItem(
                    PictureDescriptionItem().apply {
                        contentToken = highlightsAndFlashbacksPushNotificationPayload.fields.coverContentToken
                    }
                )
                setStoryGeniusStyle(highlightsAndFlashbacksPushNotificationPayload.fields.style)
                setStoryRepo(repo)
            }
            // The flag is read inside the first try, so a failure while reading FeatureConfig also
            // falls back to the generic notification.
            notificationImagesEnabled = featureManagerProvider.get().isFeatureEnabled("collectionNotificationImagesEnabled")
        } catch (error: Exception) {
            log.error(
                TAG,
                "Error processing notification. Showing generic notification instead",
                error
            )
            showGenericNotification(
                highlightsAndFlashbacksPushNotificationPayload.notificationTitle,
                highlightsAndFlashbacksPushNotificationPayload.notificationBody,
                highlightsAndFlashbacksPushNotificationPayload.fields.collectionSourceType,
                isHighlightsMemory
            )
            return
        }

        try {
            if (notificationImagesEnabled) {
                val notificationResult = notificationManager.notifyWithItem(
                    null,
                    getNotificationId(isHighlightsMemory, isFlashbacksMemory),
                    highlightsAndFlashbacksPushNotificationPayload.notificationBody,
                    highlightsAndFlashbacksPushNotificationPayload.notificationTitle,
                    storyDescriptionItem
                )
                // The status is tracked before it is checked, so a failed post is tracked here and
                // again inside showGenericNotification.
                memoryNotificationAnalytics.trackNotificationStatus(notificationResult.notifyStatus, storyDescriptionItem.getStoryTemplate())
                if (notificationResult.notifyStatus == NotificationManager.NotifyStatus.SUCCESS) {
                    log.info(TAG, "Collection notification images enabled. Retrieving image in background")
                    // When the post succeeds but appNotifyId is null, the notification stays
                    // without an image and no retriever is created.
                    notificationResult.appNotifyId?.let { appNotifyId ->
                        val imageRetriever = highlightsAndFlashbacksNotificationImageRetrieverFactory.create(
                            storyDescriptionItem,
                            appNotifyId,
                            getNotificationId(isHighlightsMemory, isFlashbacksMemory),
                            highlightsAndFlashbacksPushNotificationPayload.notificationBody,
                            highlightsAndFlashbacksPushNotificationPayload.notificationTitle
                        )
                        // The retriever gets the same notification id, body and title as the post
                        // above, plus the appNotifyId it returned.
                        imageRetriever.doInBackground()
                    }
                } else {
                    logNotificationError(notificationResult.notifyStatus, storyDescriptionItem, highlightsAndFlashbacksPushNotificationPayload)
                    showGenericNotification(
                        highlightsAndFlashbacksPushNotificationPayload.notificationTitle,
                        highlightsAndFlashbacksPushNotificationPayload.notificationBody,
                        highlightsAndFlashbacksPushNotificationPayload.fields.collectionSourceType,
                        isHighlightsMemory
                    )
                }
            } else {
                log.info(TAG, "Collection notification images disabled. Displaying notification without one")
                // Same post as in the image branch, but no retriever is started on success.
                val notificationResult = notificationManager.notifyWithItem(
                    null,
                    getNotificationId(isHighlightsMemory, isFlashbacksMemory),
                    highlightsAndFlashbacksPushNotificationPayload.notificationBody,
                    highlightsAndFlashbacksPushNotificationPayload.notificationTitle,
                    storyDescriptionItem
                )
                memoryNotificationAnalytics.trackNotificationStatus(notificationResult.notifyStatus, storyDescriptionItem.getStoryTemplate())
                if (notificationResult.notifyStatus != NotificationManager.NotifyStatus.SUCCESS) {
                    logNotificationError(notificationResult.notifyStatus, storyDescriptionItem, highlightsAndFlashbacksPushNotificationPayload)
                    showGenericNotification(
                        highlightsAndFlashbacksPushNotificationPayload.notificationTitle,
                        highlightsAndFlashbacksPushNotificationPayload.notificationBody,
                        highlightsAndFlashbacksPushNotificationPayload.fields.collectionSourceType,
                        isHighlightsMemory
                    )
                }
            }
        } catch (error: Exception) {
            // A throw after a successful post, for example from the retriever factory or
            // doInBackground, still posts the generic notification as well.
            log.error(
                TAG,
                "Error processing notification. Showing generic notification instead",
                error
            )
            showGenericNotification(
                highlightsAndFlashbacksPushNotificationPayload.notificationTitle,
                highlightsAndFlashbacksPushNotificationPayload.notificationBody,
                highlightsAndFlashbacksPushNotificationPayload.fields.collectionSourceType,
                isHighlightsMemory
            )
        }
    }

    /**
     * Returns true once the payload has been deserialized and handed off, whether it was shown
     * directly or passed to the resolver. Returns false when the flags or patterns reject the
     * payload or Gson throws JsonSyntaxException.
     */
    override fun parse(payload: String): Boolean {
        log.info(TAG, "parse: payload=$payload")
        val highlightsEnabled = featureManagerProvider.get().isServerHighlightsEnabled()
        val highlightsNotificationEnabled = featureManagerProvider.get().isFeatureEnabled("highlightsNotification")
        log.info(TAG, "parse: highlightsEnabled:$highlightsEnabled, highlightsNotificationEnabled=$highlightsNotificationEnabled")
        // Matches on the raw JSON before parsing. The pattern allows whitespace around the colon.
        val isHighlightsMemory =
            (highlightsEnabled && highlightsNotificationEnabled && Regex("\"collectionSourceType\"\\s*:\\s*\"highlights[/a-zA-Z0-9_-]*\"").containsMatchIn(payload))
        // Highlights needs both the server highlights flag and the highlightsNotification flag. It
        // is checked first, so a payload that matches both patterns counts as highlights and the
        // serverFlashbacks flag is not read.
        if (!isHighlightsMemory) {
            val isServerFlashbacksEnabled = featureManagerProvider.get().isFeatureEnabled("serverFlashbacks")
            log.info(TAG, "parse: highlightsEnabled:$isServerFlashbacksEnabled")
            // The value may hold only slashes, letters, digits, underscores or hyphens after the
            // prefix: "collectionSourceType": "flashbacks/year-1" matches, but "flashbacks.x" does
            // not.
            if (!(isServerFlashbacksEnabled && Regex("\"collectionSourceType\"\\s*:\\s*\"flashbacks[/a-zA-Z0-9_-]*\"").containsMatchIn(payload))) {
                log.info(TAG, "This class cannot parse the payload.")
                return false
            }
        }
        log.info(TAG, "notify")
        try {
            val notificationPayload = gson.fromJson(payload, HighlightsAndFlashbacksPushNotificationPayload::class.java)
            if (notificationPayload.fields.style.isNullOrEmpty()) {
                // Without a style there is no repo to resolve, so an empty repo is used.
                // isFlashbacksMemory stays false: without a style a flashbacks payload gets the
                // flashback id 7415296, as 7415301 opens a styled genius story.
                showNotification(notificationPayload, isHighlightsMemory, false, "")
            } else {
                // resolve repo before showing notification
                dbOperationsForNotification.getItemRepoFromDB(notificationPayload, this)
            }
            // The return does not wait for the resolver, so true means only that the payload was
            // accepted.
            return true
        } catch (exc: JsonSyntaxException) {
            log.error(TAG, "Error converting json payload to object", exc)
        }

        // A JSON syntax error reaches here and gets the same rejection log as the early return.
        log.info(TAG, "This class cannot parse the payload.")
        return false
    }
}
