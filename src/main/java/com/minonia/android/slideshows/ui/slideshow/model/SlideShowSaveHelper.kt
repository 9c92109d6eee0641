package com.minonia.android.slideshows.ui.slideshow.model

import com.minonia.android.slideshows.model.SaveResult
import com.minonia.android.slideshows.model.SlideShowInfo

/**
 * Saves a slideshow as a playlist, or updates the playlist it was saved as before.
 */
interface SlideShowSaveHelper {

    fun saveSlideshow(slideShowInfo: SlideShowInfo): SaveResult

    fun updateSlideshow(slideShowInfo: SlideShowInfo): SaveResult
}
