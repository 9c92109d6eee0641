/*
 * Sets up the app-awareness notification channel and builds notifications only for type numbers
 * 116 and 7602432. The base class does the building, through createBasicNotification at default
 * importance. For any other number, customizeNotification returns without touching the builder.
 */
package com.minonia.android.notification.appawareness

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

class AppAwarenessNotificationBuilder(
    context: Context,
    intentFactory: IntentFactory,
    pendingIntentFactory: AppWrapper,
    sdkVersion: SdkVersion,
    log: Logger2,
    pushNotificationBuildHelper: NotificationIntentFactory
) : BasicNotificationBuilder(context, intentFactory, pendingIntentFactory, sdkVersion, log, pushNotificationBuildHelper) {

    /**
     * All settings must be applied to channelBuilder before build(), because build() turns the
     * configured state into the channel object that is returned.
     */
    override fun buildChannel(channelBuilder: NotificationChannelBuilder): NotificationChannelImpl {
        channelBuilder.setChannelName(context.getString(R.string.channel_name_app_awareness))
        channelBuilder.setImportance(NotificationManager.IMPORTANCE_DEFAULT)
        channelBuilder.enableShowBadge()

        return channelBuilder.build()
    }

    override fun customizeNotification(notificationBuilder: NotificationBuilder, number: Int, contentTxt: CharSequence,
                                       vararg txtStr: Any?) {
        log.trace("com.minonia.android.notification.appawareness.b", "setCustomAndDynamicFields")

        // Any other number falls through, so notificationBuilder is left exactly as the caller
        // passed it.
        if (number == 116 || number == 7602432) {
            // The spread operator forwards txtStr as separate vararg arguments rather than as a
            // single array argument.
            createBasicNotification(NotificationManager.IMPORTANCE_DEFAULT,
                    notificationBuilder,
                    number,
                    contentTxt,
                    *txtStr)
        }
    }
}
