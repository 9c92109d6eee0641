/*
 * Holds a width, height and optional bounds, and on first access lazily creates a 1080 by 1080
 * preview and a 320 by 320 thumbnail size.
 */
package com.minonia.salt

import android.graphics.Rect

class Thumbnail() {
    constructor(width: Int = 0, height: Int = 0) : this() {
        this.width = width
        this.height = height
    }

    var width = 0
    var height = 0
    var bounds: Rect? = null
    val PREVIEW: Thumbnail by lazy { Thumbnail(1080, 1080) }
    val THUMBNAIL: Thumbnail by lazy { Thumbnail(320, 320) }

    fun preview(): Thumbnail = PREVIEW

    fun thumbnail(): Thumbnail = THUMBNAIL
}
