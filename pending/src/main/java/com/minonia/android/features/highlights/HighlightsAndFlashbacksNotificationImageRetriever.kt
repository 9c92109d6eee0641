package com.minonia.android.features.highlights

class HighlightsAndFlashbacksNotificationImageRetriever {

    internal class DoInBackground(private val retriever: HighlightsAndFlashbacksNotificationImageRetriever) {

        /**
         * Posts the notification only once the hero item's thumbnail has loaded; with no hero item
         * or a failed load, nothing is posted and the failure is only logged.
         */
        fun run() {
            retriever.log.debug(TAG, "now wait for image " + retriever.storyDescriptionItem + ".")
            val item = retriever.storyDescriptionItem.heroItem

            item?.let {
                retriever.thumbnailLoader.loadThumbnail(it) {
                        returnedBitmap, returnedException ->
                    if (returnedBitmap != null) {
                        retriever.log.debug(TAG, "callback returned bitmap " + retriever.storyDescriptionItem + " in success of completion %s ", returnedBitmap)
                        // With the flag off, body and title are passed as null so the notification
                        // manager uses its own text.
                        if (retriever.featureManagerProvider.isFeatureEnabled("fcmNotificationEnabled")) {
                            retriever.notificationManager.postNotification(retriever.storyIndex, retriever.notificationId, retriever.body, retriever.title, retriever.storyDescriptionItem, returnedBitmap)
                        } else {
                            retriever.notificationManager.postNotification(retriever.storyIndex, retriever.notificationId, null, null, retriever.storyDescriptionItem, returnedBitmap)
                        }
                    } else {
                        retriever.log.error(TAG, "There was an error retrieving the bitmap image for the notification: ", returnedException)
                    }
                }
            } ?: run { retriever.log.warn(TAG, "No HeroItem(DescriptionItem) is present to recover the image for the notification.") }
        }
    }
}
