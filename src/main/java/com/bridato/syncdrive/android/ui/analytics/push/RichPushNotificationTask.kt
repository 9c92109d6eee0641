/*
 * Shows a push notification, adding an image when the push extras carry an attachment URL.
 * handleRichPushNotification launches a coroutine that runs handleIntent on the stored pushExtras.
 * handleIntent either shows a text-only notification at once, or asks ThumbnailLoader for a bitmap
 * sized from SncConfigManager and shows the notification from the load callback. Both paths use
 * the same fixed notification id.
 */
package com.bridato.syncdrive.android.ui.analytics.push

import android.graphics.Bitmap
import android.os.Bundle
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailLoader
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.notification.NotificationManager
import com.minonia.android.util.Logger2
import com.minonia.salt.Thumbnail
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RichPushNotificationTask(
    contextPool: DispatcherProvider,
    private val apiConfigManager: SncConfigManager,
    private val log: Logger2,
    private val notificationManager: NotificationManager,
    private val thumbnailLoader: ThumbnailLoader,
    private val pushExtras: Bundle?)
    : CoroutineScope
{
    // Taken once at construction and used both as this scope's context and as the explicit launch
    // context.
    private val dispatcher: CoroutineContext = contextPool.getDefaultDispatcher()

    override val coroutineContext: CoroutineContext
        get() = dispatcher

    private fun showNotification(msgTxt: String?, bm: Bitmap?, extras: Bundle?) {
        notificationManager.showNotification(6566675, msgTxt, extras, bm)
        log.debug("RichPushNotificationTask", " displayNotification ")
    }

    fun handleIntent(extras: Bundle?) {
        val url = extras?.getString("attachmentUrl")
        // Falls back to an empty message when the extras or the key are absent.
        val txt = extras?.getString("notificationMessage") ?: ""
        // Missing extras, a missing key or an empty string all take the text-only path, so no
        // thumbnail request is made.
        if (url.isNullOrEmpty()) {
            notificationManager.showNotification(6566675, txt, pushExtras, null)
            log.debug("RichPushNotificationTask", " displayNotification ")
        } else {
            val thumbnail = Thumbnail(apiConfigManager.getRecipeHeight(), apiConfigManager.getRecipeWidth())
            // The notification is shown in every callback outcome before anything is logged, so a
            // failed or empty load still shows the text with a null bitmap.
            thumbnailLoader.loadUrlThumbnail(url, thumbnail) { bitmap, error ->
                showNotification(txt, bitmap, pushExtras)
                when {
                    bitmap != null -> {
                        log.debug("RichPushNotificationTask", "received bitmap")
                    }
                    error != null -> {
                        log.error("RichPushNotificationTask", "error of completion", error)
                    }
                    else -> {
                        log.warn("RichPushNotificationTask", "received no bitmap")
                    }
                }
            }
        }
    }

    fun handleRichPushNotification() {
        launch(dispatcher) {
            handleIntent(pushExtras)
        }
    }

    interface Factory {
        fun create(pushExtras: Bundle?): RichPushNotificationTask
    }
}
