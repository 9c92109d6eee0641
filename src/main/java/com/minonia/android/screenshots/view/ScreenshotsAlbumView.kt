package com.minonia.android.screenshots.view

/**
 * The screenshots album screen as its presenter sees it.
 */
interface ScreenshotsAlbumView {

    /**
     * Asks the screen to show the current screenshots again.
     */
    fun updateView()
}
