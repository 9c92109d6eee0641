package com.minonia.android.search.glue

import android.widget.ImageView

/**
 * Apply placeholder drawable on the thumbnail view.
 * No-op when [defaultPicture] is 0 or the target ImageView is null.
 */
internal fun applyErrorPlaceholder(
    defaultPicture: Int,
    imageView: ImageView?,
) {
    // Zero is treated as "no resource"; passing it to setImageResource would not be a valid
    // drawable.
    if (defaultPicture != 0) {
        imageView?.setImageResource(defaultPicture)
    }
}
