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
) {
    /** Whether the text of this element is sized to fill its frame. */
    var needsAutosizing: Boolean = true

    /** Whether this element is drawn in the text colour of its row. */
    var needsColorization: Boolean = true

    constructor(
        text: String,
        _frame: MultiRect,
        _font: FontConfig,
        needsAutosizing: Boolean,
        needsColorization: Boolean = true
    ) : this(text, _frame, _font) {
        this.needsAutosizing = needsAutosizing
        this.needsColorization = needsColorization
    }
}
