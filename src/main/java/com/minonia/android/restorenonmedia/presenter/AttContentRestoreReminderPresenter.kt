package com.minonia.android.restorenonmedia.presenter

import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.notification.NotificationManager
import com.minonia.android.restorenonmedia.view.ContentRestoreReminderView
import com.minonia.android.util.Logger

/**
 * The setup's content restore reminder presenter. "Remind me", and the finish-setup notification
 * once it is allowed, post the finish-setup notification (as the data class selection does before
 * the non-media restore) and mark the restore as pending from the notification, a flag the
 * non-media restore screen clears when it shows its restore actions; "maybe later" only closes.
 */
class AttContentRestoreReminderPresenter(
    private val log: Logger,
    private val notificationManager: NotificationManager,
    private val preferenceManager: PreferenceManager,
    private val analyticsService: AnalyticsService
) : ContentRestoreReminderPresenter {

    private var view: ContentRestoreReminderView? = null

    override fun attachView(view: ContentRestoreReminderView) {
        this.view = view
    }

    override fun onRemindMeClicked() {
        log.d(LOG_TAG, "onRemindMeClicked")
        remindWithFinishSetupNotification()
    }

    override fun onMaybeLaterClicked() {
        log.d(LOG_TAG, "onMaybeLaterClicked")
        view?.closeView()
    }

    override fun onFinishSetupNotificationEnabled() {
        log.d(LOG_TAG, "onFinishSetupNotificationEnabled")
        remindWithFinishSetupNotification()
    }

    private fun remindWithFinishSetupNotification() {
        preferenceManager.saveBoolean(RESTORE_CONTENT_NOTIF_FLOW_PREF, true)
        notificationManager.showNotification(FINISH_SETUP_NOTIFICATION_ID)
        analyticsService.setUserSegment(R.string.screen_non_media_restore_content_from_notif_screen)
        view?.closeView()
    }

    private companion object {
        const val LOG_TAG = "AttContentRestoreReminderPresenter"
        /** The setup-complete ("finish setup") notification. */
        const val FINISH_SETUP_NOTIFICATION_ID = 6554368
        /** The non-media restore screen's flag for a restore reached from the notification. */
        const val RESTORE_CONTENT_NOTIF_FLOW_PREF = "RESTORE_CONTENT_NOTIFICATION_FLOW"
    }
}
