/*
 * Builds high-importance system alert notifications on their own channel. customizeNotification
 * builds only for types 114, 7471360, 7471616 and 7471872. The hook overrides supply title, text,
 * extra flags and a tap intent for 7471616 and 7471872. For other types, the overrides return
 * application_label, flags 0, or a null intent. For 7471872, every hook first checks
 * syncConfigurationPrefHelper.isAnySyncEnabled(), so its title, text and tap target all follow the
 * current sync setting.
 */
package com.minonia.android.notification.systemalert

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.minonia.android.notification.BasicNotificationBuilder
import com.minonia.android.notification.NotificationIntentFactory
import com.minonia.android.notification.buildservice.NotificationBuilder
import com.minonia.android.notification.buildservice.NotificationChannelBuilder
import com.minonia.android.notification.channel.NotificationChannelImpl
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import com.minonia.mockable.android.app.AppWrapper
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.mockable.android.os.SdkVersion

class SystemAlertNotification(
    private val context: Context,
    intentFactory: IntentFactory,
    pendingIntentFactory: AppWrapper,
    build: SdkVersion,
    log: Logger2,
    pushNotificationBuildHelper: NotificationIntentFactory,
    private val placeholderHelper: ResourceFormatter,
    private val activityLauncher: ActivityLauncher,
    private val syncConfigurationPrefHelper: SyncConfigurationPrefHelper,
    private val cloudAppApiConfigManager: AppConfig
) : BasicNotificationBuilder(
            context,
            intentFactory,
            pendingIntentFactory,
            build,
            log,
            pushNotificationBuildHelper
) {

    /**
     * The channel is given high importance, the same importance that customizeNotification passes
     * to createBasicNotification.
     */
    override fun buildChannel(channelBuilder: NotificationChannelBuilder): NotificationChannelImpl {
        channelBuilder.setChannelName(context.getString(R.string.channel_name_critical_system_alert))
        channelBuilder.setImportance(NotificationManager.IMPORTANCE_HIGH)
        channelBuilder.enableShowBadge()

        return channelBuilder.build()
    }

    /**
     * Picks an intent by type, adds extras, then wraps it with request code 1. Types other than
     * the two below pass a null intent to createPendingIntent.
     */
    override fun getFallbackIntent(number: Int): PendingIntent {
        val intent = when (number) {
            // authentication failed
            7471616 -> {
                activityLauncher.createIntentForAppLaunch(context).apply {
                    putExtra("extra_trigger_need_authentication", true)
                    putExtra("analytics_from_notification", true)
                }
            }
            // backup health
            7471872 -> {
                // When sync is on, the tap launches the app and asks it to start a backup. When it
                // is off, the tap opens the data-class settings screen instead.
                if (syncConfigurationPrefHelper.isAnySyncEnabled()) {
                    activityLauncher.createIntentForAppLaunch(context).apply {
                        // Despite the extra's name, it carries the body text from getDefaultText,
                        // with the day count filled in, not the title from getTitle.
                        putExtra("extra_notification_title", getDefaultText(number).toString())
                        putExtra("trigger_backup", true)
                    }
                } else {
                    activityLauncher.getSettingDataClassActivity(context).apply {
                        putExtra("deepLinkWhatToBackup", false)
                    }
                }.apply {
                    putExtra("analytics_from_notification", true)
                    putExtra("extra_from_backup_health_notification", true)
                }
            }
            else -> {
                null
            }
        }

        // FLAG_UPDATE_CURRENT replaces the extras of an already existing matching PendingIntent,
        // so a tap uses the extras from the most recent build.
        return createPendingIntent(number, 1, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * Chooses a string resource by type and formats it with links. One case builds its text
     * directly instead.
     */
    override fun getDefaultText(type: Int): CharSequence {
        val resourceId = when (type) {
            7471616 -> {
                R.string.notification_background_backup_auth_failed_text
            }
            7471872 -> {
                // This branch returns from the function directly, with
                // unsuccessfulBackupNotificationDays2 substituted into the string. It therefore
                // skips formatResourceWithLinks. For example, a value of 7 is inserted as the
                // string's format argument.
                if (syncConfigurationPrefHelper.isAnySyncEnabled()) {
                    return context.getString(R.string.notification_background_backup_health_text,
                            cloudAppApiConfigManager.unsuccessfulBackupNotificationDays2)
                } else {
                    R.string.notification_background_backup_health_no_data_class_selected_text
                }
            }
            else -> {
                R.string.application_label
            }
        }
        return placeholderHelper.formatResourceWithLinks(resourceId)
    }

    /**
     * Mirrors getDefaultText's type and sync branching, but every case goes through
     * formatResourceWithLinks.
     */
    override fun getTitle(type: Int): CharSequence? {
        val resourceId = when (type) {
            7471616 -> {
                R.string.notification_background_backup_auth_failed_title
            }
            7471872 -> {
                if (syncConfigurationPrefHelper.isAnySyncEnabled()) {
                    R.string.notification_background_backup_health_title
                } else {
                    R.string.notification_background_backup_health_no_data_class_selected_title
                }
            }
            else -> {
                R.string.application_label
            }
        }
        return placeholderHelper.formatResourceWithLinks(resourceId)
    }

    /**
     * The authentication-failed alert is removed when tapped. The backup-health alert is also
     * removed when tapped, and FLAG_NO_CLEAR keeps the user's clear-all from removing it.
     */
    override fun getExtraFlags(type: Int): Int =
            when (type) {
                7471616 -> Notification.FLAG_AUTO_CANCEL
                7471872 -> Notification.FLAG_AUTO_CANCEL or Notification.FLAG_NO_CLEAR
                else -> 0
            }

    override fun customizeNotification(notificationBuilder: NotificationBuilder, number: Int, contentTxt: CharSequence,
                                       vararg txtStr: Any?) {
        log.trace("com.minonia.android.notification.systemalert.a", "setCustomAndDynamicFields")

        // Numbers outside these four return without changing notificationBuilder.
        if (number in arrayOf(114, 7471360, 7471616, 7471872)) {
            createBasicNotification(NotificationManager.IMPORTANCE_HIGH,
                    notificationBuilder,
                    number,
                    contentTxt,
                    *txtStr)
        }
    }
}
