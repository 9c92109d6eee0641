package com.minonia.android.slideshows.ui.slideshow.model

import java.net.URLConnection

/**
 * Tells videos from photos by the MIME type that the file name's extension stands for.
 */
open class TypeRecognizer {

    open fun isVideo(path: String?): Boolean {
        if (path.isNullOrEmpty()) {
            return false
        }
        val name = path.substringBefore('?')
        val mimeType = URLConnection.guessContentTypeFromName(name) ?: return false
        return mimeType.startsWith("video/")
    }
}
