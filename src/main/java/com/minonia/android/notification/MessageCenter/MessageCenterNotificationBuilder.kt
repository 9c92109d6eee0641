/*
 * Specialises the upload progress notification builder for the message center notification: a
 * badged channel, a tap intent that opens MessageCenterActivity in a fresh task, and text plus a
 * badge number taken from the stored unread count. Every customisation is keyed on
 * MESSAGE_CENTER_NOTIFICATION_ID. Any other id falls back to the superclass content intent, gets
 * no extra flags and is left uncustomised.
 */
package com.minonia.android.notification.MessageCenter

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.bridato.syncdrive.android.ui.gui.activities.MessageCenterActivity
import com.minonia.android.notification.UploadProgressNotificationBuilder
import com.minonia.android.notification.buildservice.NotificationBuilder
import com.minonia.android.notification.buildservice.NotificationChannelBuilder
import com.minonia.android.notification.channel.NotificationChannelImpl
import com.minonia.mockable.android.app.AppWrapper
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.mockable.android.os.SdkVersion

class MessageCenterNotificationBuilder(
    context: Context,
    intentFactory: IntentFactory,
    pendingIntentFactory: AppWrapper,
    private val preferencesEndPoint: PreferencesApi,
    build: SdkVersion,
) : UploadProgressNotificationBuilder(
    context,
    intentFactory,
    pendingIntentFactory,
    build,
) {

    /**
     * Badges are enabled so the count passed to setNumber in customizeNotification can show on the
     * launcher icon.
     */
    override fun buildChannel(builder: NotificationChannelBuilder): NotificationChannelImpl {
        val notificationChannelName = context.getString(R.string.channel_name_message_center)
        builder.setChannelName(notificationChannelName)
        val notificationChannelDescription =
            context.getString(R.string.channel_desc_message_center)
        builder.setDescription(notificationChannelDescription)
        builder.enableShowBadge()
        return builder.build()
    }

    override fun getContentIntent(notificationId: Int): PendingIntent {
        when (notificationId) {
            MESSAGE_CENTER_NOTIFICATION_ID -> {
                val launchIntent = Intent(
                    context,
                    MessageCenterActivity::class.java,
                )
                // A time-based action makes each launch intent differ from earlier ones under
                // Intent.filterEquals, so it is not treated as the same intent as a previous
                // notification's.
                launchIntent.action = System.currentTimeMillis().toString()
                // CLEAR_TASK together with NEW_TASK starts MessageCenterActivity in a new task and
                // clears any existing one.
                launchIntent.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                return createPendingIntent(
                    PENDING_MESSAGE_CENTER_INTENT_ID,
                    1,
                    launchIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                )
            }

            else -> return super.getContentIntent(notificationId)
        }
    }

    override fun getExtraFlags(notificationId: Int): Int {
        return if (notificationId == MESSAGE_CENTER_NOTIFICATION_ID) {
            // Only the message center notification gets FLAG_UPDATE_CURRENT; every other id gets
            // 0.
            PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            0
        }
    }

    override fun customizeNotification(
        builder: NotificationBuilder,
        notificationId: Int,
        contentTxt: CharSequence,
        vararg vm: Any?,
    ) {
        // The count is read for every id, but it is used only for the message center id. For
        // example, a stored 3 gives the formatted message with "3" and a badge number of 3.
        val unreadMessagesCount =
            preferencesEndPoint.getInt2(MESSAGE_CENTER_UNREAD_MESSAGE_COUNT)
        if (notificationId == MESSAGE_CENTER_NOTIFICATION_ID) {
            builder.setContentText(
                context.getString(
                    R.string.message_center_notification_msg,
                    unreadMessagesCount.toString(),
                ),
            )
            builder.setNumber(unreadMessagesCount)
        }
    }

    companion object {
        /**
         * Notification id that selects every message center branch in this builder; it is public
         * so other code can post or match this notification.
         */
        const val MESSAGE_CENTER_NOTIFICATION_ID: Int = 6825472

        private const val PENDING_MESSAGE_CENTER_INTENT_ID: Int = 6825473
        /**
         * Preference key holding the unread count that is shown in the notification text and
         * badge.
         */
        private const val MESSAGE_CENTER_UNREAD_MESSAGE_COUNT = "message_center_unread_count"
    }
}
