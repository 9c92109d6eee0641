package ly.img.android.pesdk.backend.text_design.model

import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.config.FontConfig

/**
 * Scale defaults to 1, meaning no scaling.
 */
data class TextDesignElement(
    val text: String,
    val frame: MultiRect,
    val font: FontConfig,
    var scale: Float = 1f,
    val fixOffset: Boolean = false,
)
