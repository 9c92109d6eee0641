package com.minonia.android.slideshows.ui.slideshow.presenter

import com.minonia.android.slideshows.api.AudioItem
import com.minonia.android.slideshows.ui.slideshow.model.SlideShowModel

/**
 * Drives the slideshow screen: the model reports loading, saving, playback and full-screen
 * changes to it, and the view hands it the user's actions.
 */
interface SlideShowPresenter {

    // Called by the model

    fun onSlideShowItemsMissing()

    fun onSlideShowLoaded()

    fun onSaveCompleted(title: String, statusCode: Int)

    fun applyTheme(themeId: String)

    fun onThemeOrCreditsUpdateStarted()

    fun onThemeOrCreditsUpdateFinished()

    fun onCreditsTextChanged()

    fun setPlaying(playing: Boolean)

    fun enterFullScreen()

    fun exitFullScreen()

    // Called from the view

    fun handleEvent(item: AudioItem)

    fun onReady()

    fun refresh()

    fun resume()

    fun onResume()

    fun onPause()

    fun beginTask(title: String)

    fun getTitle(): String?

    fun setCurrentIndex(index: Int)

    fun setControlsEnabled(enabled: Boolean)

    fun getSlideCount(): Int

    fun hideControls()

    fun showContent()

    fun navigateBack()

    fun showOptions()

    fun showFirstSlide()

    fun refreshView()

    fun showTitle(title: String)

    fun release()

    fun getModel(): SlideShowModel

    fun navigateAway()

    fun hideLoading()
}
