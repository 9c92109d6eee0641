package com.minonia.android.screenshots.presenter

import android.os.Bundle

/**
 * Presenter of the screenshots album screen, living from the screen's creation to its
 * destruction.
 */
interface ScreenshotsAlbumPresentable {

    fun create()

    fun destroy()

    /**
     * Arguments of the data fragment that lists the screenshots.
     */
    fun fragmentArguments(): Bundle
}
