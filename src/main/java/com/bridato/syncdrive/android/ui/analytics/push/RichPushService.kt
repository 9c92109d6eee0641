package com.bridato.syncdrive.android.ui.analytics.push

import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.os.IBinder
import java.util.concurrent.atomic.AtomicInteger
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailLoader
import com.minonia.android.analytics.api.PushIntentHandler
import com.minonia.android.common.service.ForegroundService
import com.minonia.android.common.service.ServiceType
import com.minonia.android.notification.NotificationManager
import com.minonia.salt.Thumbnail

/**
 * Simple service that displays rich notifications, loading a [Thumbnail] sized bitmap
 * for the attachment url defined in the push message.
 */
class RichPushService : ForegroundService() {

    lateinit var thumbnailLoader: ThumbnailLoader

    lateinit var notificationManager: NotificationManager

    lateinit var pushIntentHandler: PushIntentHandler

    lateinit var apiConfigManager: AppConfig

    private val pendingLoads = AtomicInteger(0)

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * Parses the push extras and shows a notification, loading the attachment thumbnail first when
     * the push carries a non-empty attachment url; the service stops itself once the notification
     * is posted.
     */
    override fun handleIntent(intent: Intent?) {

        intent?.let { safeIntent ->
            pushIntentHandler.parseExtras(safeIntent.extras)
            val mediaUrl = pushIntentHandler.attachmentUrl
            if (!mediaUrl.isNullOrEmpty()) {
                val title = pushIntentHandler.title
                val message = pushIntentHandler.message
                pendingLoads.incrementAndGet()
                thumbnailLoader.loadUrlThumbnail(
                    mediaUrl,
                    Thumbnail(
                        apiConfigManager.thumbnailWidth,
                        apiConfigManager.thumbnailHeight
                    )
                ) { bitmap, error ->
                    notificationManager.postNotification(
                        NOTIF_ID_RICH_PUSH,
                        title,
                        message,
                        bitmap
                    )
                    if (bitmap != null) {
                        log.d("RichPushService", "received bitmap")
                    } else if (error != null) {
                        log.e("RichPushService", "error of completion", error)
                    } else {
                        log.e("RichPushService", "received no bitmap")
                    }
                    // Stops the service only after the last pending asynchronous load has
                    // completed and its notification is up.
                    if (pendingLoads.decrementAndGet() == 0) {
                        stopSelf()
                    }
                }
            } else {
                showNotification(null)
                if (pendingLoads.get() == 0) {
                    stopSelf()
                }
            }
            // The foreground notification is built from the same title and message, with no image,
            // under its own id, so it neither replaces the rich notification nor takes it away when
            // the service stops.
            val notification =
                notificationManager.createService(
                    NOTIF_ID_RICH_PUSH_SERVICE,
                    ServiceType.DATA_SYNC,
                    pushIntentHandler.title,
                    pushIntentHandler.message,
                    null
                )
            startForeground(notification)
        }
        // Not sticky (the base service answers so): a restart after the process is killed would
        // arrive with no push extras to show.
    }

    private fun showNotification(bitmap: Bitmap?) {
        notificationManager.postNotification(
            NOTIF_ID_RICH_PUSH,
            pushIntentHandler.title,
            pushIntentHandler.message,
            bitmap
        )
    }

    companion object {
        private const val NOTIF_ID_RICH_PUSH = 6566675
        private const val NOTIF_ID_RICH_PUSH_SERVICE = 6567936
    }
}
