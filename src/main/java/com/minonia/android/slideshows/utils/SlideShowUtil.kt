package com.minonia.android.slideshows.utils

import com.att.personalcloud.R

/**
 * Picks the message shown after a slideshow is saved, from the save status (see SaveResult:
 * 1 saved, 2 save failed, 3 updated, 4 update failed). The saved and updated messages take the
 * slideshow's title as their argument.
 */
class SlideShowUtil {

    fun getErrorMessageResId(code: Int): Int = when (code) {
        1 -> R.string.slideshow_saved
        3 -> R.string.slideshow_updated
        4 -> R.string.slideshow_update_failed
        else -> R.string.slideshow_save_failed
    }
}
