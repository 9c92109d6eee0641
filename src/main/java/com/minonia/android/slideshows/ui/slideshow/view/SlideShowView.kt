/*
 * Declares what a SlideShowPresenter can do to the slideshow screen: start, pause and resume
 * playback, show progress, errors, title and controls, apply a theme by id and switch full-screen
 * mode.
 */
package com.minonia.android.slideshows.ui.slideshow.view

import com.minonia.android.slideshows.api.AudioItem
import com.minonia.android.slideshows.model.SlideShowItem
import com.minonia.android.slideshows.ui.slideshow.presenter.SlideShowPresenter

/**
 * The slideshow screen as its presenter drives it: playback, progress and errors, the controls
 * and the slides shown.
 */
interface SlideShowView {

    fun setPresenter(presenter: SlideShowPresenter)

    fun showAudioItem(item: AudioItem)

    fun prepareView()

    fun onModelReady()

    fun onViewReady()

    fun showProgressDialog()

    fun hideProgressDialog()

    fun showError(message: String)

    /**
     * Items and an Int state arrive in one call, so the view gets both together.
     */
    fun render(items: List<SlideShowItem>, state: Int)

    fun resumePlayback()

    fun pausePlayback()

    fun setControlsEnabled(enabled: Boolean)

    fun hideControls()

    fun showContent()

    fun showOptions()

    fun showTitle(title: String)

    fun hideLoading()

    fun applyTheme(themeId: String)

    fun setPlaying(playing: Boolean)

    fun enterFullScreen()

    fun exitFullScreen()
}
