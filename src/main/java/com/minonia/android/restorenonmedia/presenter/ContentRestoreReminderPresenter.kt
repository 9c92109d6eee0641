package com.minonia.android.restorenonmedia.presenter

import com.minonia.android.restorenonmedia.view.ContentRestoreReminderView

/**
 * Handles the content restore reminder offered during setup: remind the user later, skip it, or
 * go on once the finish-setup notification is allowed.
 */
interface ContentRestoreReminderPresenter {

    fun attachView(view: ContentRestoreReminderView)

    fun onRemindMeClicked()

    fun onMaybeLaterClicked()

    fun onFinishSetupNotificationEnabled()
}
