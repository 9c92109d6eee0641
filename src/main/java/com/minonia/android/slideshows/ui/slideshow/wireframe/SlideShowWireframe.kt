package com.minonia.android.slideshows.ui.slideshow.wireframe

/**
 * Navigation out of the slideshow screen: opening the slideshow player (in its video or its
 * non-video form), going back, and leaving the screen.
 */
interface SlideShowWireframe {

    fun showSlideShow(useVideo: Boolean, title: String)

    fun navigateBack()

    fun navigateAway()
}
