package com.minonia.android.restorenonmedia.view

/**
 * The content restore reminder setup screen, as its presenter drives it.
 */
interface ContentRestoreReminderView {

    fun closeView()
}
