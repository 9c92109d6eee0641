package ly.img.android.pesdk.ui

import com.att.personalcloud.R

/**
 * Attribute arrays that editor views read from their layout or style.
 */
object StyleAttributes {
    /** The title bar's attributes; index 0 is the id of the view that holds the tab contents. */
    @JvmField
    val titleBar: IntArray = R.styleable.ImgLyTitleBar
}
