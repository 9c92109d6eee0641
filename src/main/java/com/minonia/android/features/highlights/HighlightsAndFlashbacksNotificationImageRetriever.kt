/*
 * Fetches a story cover image off the main thread and attaches it to a highlights or flashback
 * notification. Each instance is built through ImageRetrieverFactory for one notification, holds
 * its id, text and story, and acts as its own coroutine scope on the default dispatcher.
 * doInBackground asks the thumbnail loader for a collage bitmap and updates the notification.
 * DoInBackground.run instead loads the story's hero item through a callback and posts the
 * notification, using a feature flag to decide whether body and title are included. Failures on
 * either path are only logged.
 */
package com.minonia.android.features.highlights

import android.graphics.Bitmap
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailLoader
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.features.stories.model.StoryDescriptionItem
import com.minonia.android.notification.NotificationManager
import com.minonia.android.util.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class HighlightsAndFlashbacksNotificationImageRetriever(
    coroutineContextProvider: DispatcherProvider,
    private val log: Logger2,
    private val thumbnailLoader: ThumbnailLoader,
    private val notificationManager: NotificationManager,
    private val featureManagerProvider: FeatureConfig,
    private val storyDescriptionItem: StoryDescriptionItem?,
    private val storyIndex: Int?,
    private val notificationId: Int,
    private val body: String?,
    private val title: String?
) : CoroutineScope {
    /**
     * The scope holds just the default dispatcher, so each launch from doInBackground runs on a
     * background thread.
     */
    override val coroutineContext: CoroutineContext = coroutineContextProvider.getDefaultDispatcher()

    /**
     * Supplies the per-notification values; the remaining collaborators come from whatever
     * implements the factory.
     */
    interface ImageRetrieverFactory {
        fun create(
            storyDescriptionItem: StoryDescriptionItem?,
            storyIndex: Int?,
            notificationId: Int,
            body: String?,
            title: String?
        ): HighlightsAndFlashbacksNotificationImageRetriever
    }

    // Loads the cover image in the background and updates the already shown notification with it
    fun doInBackground() {
        launch {
            try {
                // A null storyIndex is passed as 0. Any exception from loading or updating is
                // caught below, so a failure only produces an error log.
                val bitmap = thumbnailLoader.createCoverCollageThumbnailBitmap(
                    storyDescriptionItem,
                    storyIndex ?: 0
                )
                if (bitmap == null) {
                    log.d(TAG, "Unable to retrieve thumbnail image for notification")
                } else {
                    notificationManager.update(notificationId, body, title, bitmap)
                }
            } catch (e: Exception) {
                log.error(TAG, "doInBackground: Error downloading thumbnail image for notification", e)
            }
        }
    }

    internal class DoInBackground(private val retriever: HighlightsAndFlashbacksNotificationImageRetriever) {

        fun run() {
            retriever.log.debug(TAG, "now wait for image " + retriever.storyDescriptionItem + ".")
            // Without a hero item nothing is loaded and only a warning is logged, through the
            // elvis branch at the end.
            val item = retriever.storyDescriptionItem?.heroItem

            item?.let {
                retriever.thumbnailLoader.loadThumbnailWithCallback(it) {
                        returnedBitmap: Bitmap?, returnedException: Throwable? ->
                    if (returnedBitmap != null) {
                        retriever.log.debug(TAG, "callback returned bitmap " + retriever.storyDescriptionItem + " in success of completion %s ", returnedBitmap)
                        // With the flag off the same call is made, but body and title are passed
                        // as null.
                        if (retriever.featureManagerProvider.isFeatureEnabled("fcmNotificationEnabled")) {
                            retriever.notificationManager.postNotification(retriever.storyIndex ?: 0, retriever.notificationId, retriever.body, retriever.title, retriever.storyDescriptionItem, returnedBitmap)
                        } else {
                            retriever.notificationManager.postNotification(retriever.storyIndex ?: 0, retriever.notificationId, null, null, retriever.storyDescriptionItem, returnedBitmap)
                        }
                    } else {
                        // A null bitmap counts as failure whether or not an exception came with
                        // it.
                        retriever.log.error(TAG, "There was an error retrieving the bitmap image for the notification: ", returnedException)
                    }
                }
            } ?: run { retriever.log.warn(TAG, "No HeroItem(DescriptionItem) is present to recover the image for the notification.") }
        }
    }

    companion object {
        private val TAG = HighlightsAndFlashbacksNotificationImageRetriever::class.simpleName
    }
}
