package com.minonia.android.slideshows.ui.changetheme.model

import com.minonia.android.slideshows.ui.slideshow.model.SlideShowModel

/**
 * The change-theme screen's model; it works on the slideshow model that owns it.
 */
class ChangeThemeModel : ChangeThemeStore {

    private var slideShowModel: SlideShowModel? = null

    fun setSlideShowModel(slideShowModel: SlideShowModel) {
        this.slideShowModel = slideShowModel
    }
}
