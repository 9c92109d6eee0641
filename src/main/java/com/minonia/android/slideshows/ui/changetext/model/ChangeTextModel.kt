package com.minonia.android.slideshows.ui.changetext.model

import com.minonia.android.slideshows.ui.slideshow.model.SlideShowModel

/**
 * The change-text screen's model; it works on the slideshow model that owns it.
 */
class ChangeTextModel : ChangeTextStore {

    var slideShowModel: SlideShowModel? = null
}
