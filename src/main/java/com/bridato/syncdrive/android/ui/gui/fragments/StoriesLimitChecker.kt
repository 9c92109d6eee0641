package com.bridato.syncdrive.android.ui.gui.fragments

/**
 * Checks the stories limit before the add-to-story menu is prepared; DataViewFragment runs it only
 * when stories are enabled.
 */
interface StoriesLimitChecker {
    fun checkLimit()
}
