package com.minonia.android.features.hibernation

import android.content.Context
import android.content.Intent
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.common.injection.InjectedBroadcastReceiver
import com.minonia.android.notification.NotificationManager
import com.minonia.android.util.Logger2
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import javax.inject.Inject

/**
 * Class HibernationReminderReceiver is a broadcast receiver which receives two events for
 * Hibernation.
 * 1. An Alarm event, which remind the user about enabling Hibernation by showing a notification.
 * 2. not now event fired when users taps the not now action on the notification. It will set
 *    another alarm and start the reminder timer again.
 */
class HibernationReminderReceiver : InjectedBroadcastReceiver() {
    @Inject
    lateinit var notificationManager: NotificationManager
    @Inject
    lateinit var hibernationHelper: HibernationManager
    @Inject
    lateinit var analyticsService: AnalyticsService
    @Inject
    lateinit var preferencesEndPoint: PreferencesApi
    @Inject
    lateinit var log: Logger2

    /**
     * the on receive implementation of the broadcast receiver which handles the not now action and
     * alarm expired.
     */
    override fun onReceive(context: Context, intent: Intent) {
        // Injection can fail, for example before the app graph is ready, and every lateinit field
        // below would then throw on first use, so the broadcast is dropped.
        if(!inject(context)) return

        // It could be a not now action fired from notification else it is a time out event
        if (intent.hasExtra("NotificationId")) {
            log.debug("HibernationReminderReceiver", "not now action is clicked")
            // Only the not now action of the reminder notification is handled; a missing extra
            // reads as -1 and any other id is ignored.
            if (intent.getIntExtra("NotificationId", -1) == 6567425) {
                // the notification is dismissed by user now close it.
                notificationManager.cancel(6567684)
                analyticsService.tagEvent("Disable Hibernation Notification",
                    mapOf("Option" to "Not Now"))
                // Notification not now action set what ever reminders are available at present.
                hibernationHelper.scheduleOrCancelReminder()
            }
        } else {
            // The stored remaining time is reset to -1 before checking, as the alarm has just
            // fired and its countdown is spent.
            preferencesEndPoint.putLong(-1, "HIBERNATION_REMAINING_TIME_FOR_NOTIF_PREF")
            // Passing true marks this as a timer expiry, so an enabled state shows the reminder
            // and a disabled one reschedules.
            hibernationHelper.checkIfHibernationDisabled(context, true)
        }
    }
}
