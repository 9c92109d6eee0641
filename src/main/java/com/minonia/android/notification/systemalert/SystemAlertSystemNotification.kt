/*
 * Sets up the system-alerts notification channel, with default importance and a badge.
 * Notifications are built only for type numbers 115 and 7536896, through the base class's
 * createBasicNotification at default importance. Every other number leaves the builder unchanged.
 * Only the channel name and the accepted numbers set this class apart from the other
 * default-importance builders.
 */
package com.minonia.android.notification.systemalert

import android.app.NotificationManager
import android.content.Context
import com.att.personalcloud.R
import com.minonia.android.notification.BasicNotificationBuilder
import com.minonia.android.notification.NotificationIntentFactory
import com.minonia.android.notification.buildservice.NotificationBuilder
import com.minonia.android.notification.buildservice.NotificationChannelBuilder
import com.minonia.android.notification.channel.NotificationChannelImpl
import com.minonia.android.util.Logger2
import com.minonia.mockable.android.app.AppWrapper
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.mockable.android.os.SdkVersion

class SystemAlertSystemNotification(
    context: Context,
    intentFactory: IntentFactory,
    pendingIntentFactory: AppWrapper,
    sdkVersion: SdkVersion,
    log: Logger2,
    pushNotificationBuildHelper: NotificationIntentFactory
) : BasicNotificationBuilder(context, intentFactory, pendingIntentFactory, sdkVersion, log, pushNotificationBuildHelper) {

    /**
     * All settings are applied before build(), because build() produces the channel from the
     * configured state.
     */
    override fun buildChannel(channelBuilder: NotificationChannelBuilder): NotificationChannelImpl {
        channelBuilder.setChannelName(context.getString(R.string.channel_name_system_alerts))
        channelBuilder.setImportance(NotificationManager.IMPORTANCE_DEFAULT)
        channelBuilder.enableShowBadge()

        return channelBuilder.build()
    }

    override fun customizeNotification(notificationBuilder: NotificationBuilder, number: Int, contentTxt: CharSequence,
                                       vararg txtStr: Any?) {
        log.trace("com.minonia.android.notification.systemalert.c", "setCustomAndDynamicFields")

        // No else branch: unmatched numbers skip createBasicNotification, so this class adds
        // nothing to that notification.
        if (number == 115 || number == 7536896) {
            // The importance passed here matches the channel's importance, and the spread operator
            // forwards txtStr as separate vararg arguments.
            createBasicNotification(NotificationManager.IMPORTANCE_DEFAULT,
                    notificationBuilder,
                    number,
                    contentTxt,
                    *txtStr)
        }
    }
}
