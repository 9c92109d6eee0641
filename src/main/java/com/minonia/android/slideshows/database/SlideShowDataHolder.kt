package com.minonia.android.slideshows.database

import com.minonia.android.slideshows.model.SlideShowItem

/**
 * Gives the slideshow the items it was started with (kept in the slideShowItems table rather
 * than in the intent, whose size is limited).
 */
interface SlideShowDataHolder {

    fun loadSlideShowItems(): List<SlideShowItem>
}
