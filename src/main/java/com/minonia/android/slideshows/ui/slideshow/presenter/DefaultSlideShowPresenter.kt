/*
 * Presents a slideshow by coordinating a view, a model and a wireframe that handles navigation.
 * Construction registers the presenter with the view and model so they can call back into it.
 * onReady prepares the view and starts loading through the model, while showSlide stops playback,
 * sets the start index and asks the wireframe to show the slideshow. beginTask shows a progress
 * dialog and asks the model to save, and onSaveCompleted hides it and reports a message for the
 * result code. A paused flag set by onPause and cleared by onResume decides whether resume
 * restarts from the first slide.
 */
package com.minonia.android.slideshows.ui.slideshow.presenter

import android.content.res.Resources
import com.minonia.android.slideshows.api.AudioItem
import com.minonia.android.slideshows.ui.slideshow.model.SlideShowModel
import com.minonia.android.slideshows.ui.slideshow.view.SlideShowView
import com.minonia.android.slideshows.ui.slideshow.wireframe.SlideShowWireframe
import com.minonia.android.slideshows.utils.SlideShowUtil

internal class DefaultSlideShowPresenter(
    private val viewable: SlideShowView,
    private val model: SlideShowModel,
    private val wireframe: SlideShowWireframe,
    private val slideShowUtil: SlideShowUtil,
    private val resources: Resources
) : SlideShowPresenter {

  init {

    //Connections
    viewable.setPresenter(this)
    model.attachPresenter(this)
  }

  /**
   * Playback is stopped before the start index moves. Modes 1 and 3 request video output and any
   * other mode does not.
   */
  private fun showSlide(index: Int) {
    model.stopPlayback()
    model.setStartIndex(index)
    
    val mode = model.getMode()
    val useVideo = mode == 1 || mode == 3
    wireframe.showSlideShow(useVideo, model.title)
  }

  override fun onSlideShowItemsMissing() {
    // Nothing to show without the slideshow's items.
    wireframe.navigateBack()
  }

  override fun onSlideShowLoaded() {
    model.markSlideShowLoaded()
    viewable.showTitle(model.title)
    viewable.hideLoading()
  }

  override fun applyTheme(themeId: String) {
    viewable.applyTheme(themeId)
  }

  override fun onThemeOrCreditsUpdateStarted() {
    viewable.setControlsEnabled(false)
  }

  override fun onThemeOrCreditsUpdateFinished() {
    viewable.setControlsEnabled(true)
  }

  override fun onCreditsTextChanged() {
    refreshView()
  }

  override fun setPlaying(playing: Boolean) {
    viewable.setPlaying(playing)
  }

  override fun enterFullScreen() {
    viewable.enterFullScreen()
  }

  override fun exitFullScreen() {
    viewable.exitFullScreen()
  }

  override fun handleEvent(item: AudioItem) {
    viewable.showAudioItem(item)
    model.setAudioItem(item)
  }

  override fun onReady() {
    viewable.prepareView()
    // onModelReady runs only when the model invokes this callback, whereas onViewReady runs as
    // soon as loadSlideshow returns.
    model.loadSlideshow {
      viewable.onModelReady()
    }
    viewable.onViewReady()
  }

  override fun onSaveCompleted(title: String, code: Int) {
    viewable.hideProgressDialog()
    val errorMessage: String
    // Codes 1 and 3 format the message with the title and then restart from slide 0. Any other
    // code, such as 2, shows an unformatted message and stays where it is.
    val messageResId = slideShowUtil.getErrorMessageResId(code)

    // Messages for these codes are formatted with the title
    if(code == 1 || code == 3) {
      errorMessage = resources.getString(messageResId, title)
      viewable.showError(errorMessage)
      showSlide(0)
    } else{
      errorMessage = resources.getString(messageResId)
      viewable.showError(errorMessage)
    }
  }

  /**
   * Starts false, so resume restarts at slide 0 until onPause has been called.
   */
  private var paused = false

  override fun refresh() {
    // While the model reports busy, refresh does nothing. onRefreshed is only called after the
    // reloaded items have been rendered.
    if (!model.isSlideShowBusy()) {
      model.reload()
      viewable.render(model.getSlideShowItems(), model.getState())
      model.onRefreshed()
    }
  }

  override fun resume() {
    if (!paused) {
      showSlide(0)
    }
  }

  override fun onResume() {
    paused = false
    viewable.resumePlayback()
  }

  override fun onPause() {
    paused = true
    viewable.pausePlayback()
  }

  override fun beginTask(title: String) {
    // The dialog stays up until onSaveCompleted hides it.
    viewable.showProgressDialog()
    model.saveOrUpdateSlideShow(title)
  }

  override fun getTitle(): String? = model.title

  override fun setCurrentIndex(index: Int) {
    model.setCurrentIndex(index)
  }

  override fun setControlsEnabled(enabled: Boolean) {
    viewable.setControlsEnabled(enabled)
  }

  override fun getSlideCount(): Int {
    return model.slideCount
  }

  override fun hideControls() {
    viewable.hideControls()
  }

  override fun showContent() {
    viewable.showContent()
  }

  override fun navigateBack() {
    wireframe.navigateBack()
  }

  override fun showOptions() {
    viewable.showOptions()
  }

  override fun showFirstSlide() {
    showSlide(0)
  }

  /**
   * Renders the current items and state without reloading and without the busy check that refresh
   * makes.
   */
  override fun refreshView() {
    viewable.render(model.getSlideShowItems(), model.getState())
  }

  override fun showTitle(title: String) {
    viewable.showTitle(title)
  }

  override fun release() {
    model.release()
  }

  override fun getModel(): SlideShowModel {
    return model
  }

  override fun navigateAway() {
    wireframe.navigateAway()
  }

  override fun hideLoading() {
    viewable.hideLoading()
  }
}
