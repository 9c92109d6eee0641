package com.minonia.android.restorenonmedia.view

/**
 * The content restore consent screen, as its presenter drives it.
 */
interface ContentRestoreConsentView {

    fun closeView()

    /**
     * Shows the screen's texts and buttons once the configuration they need is there.
     */
    fun displayScreenUI()
}
