package ly.img.android.pesdk.ui.model.constants

/**
 * Which sticker value the option panel's seek bar edits, with the seek bar's range for it; NONE
 * hides the seek bar. Opacity runs from transparent to opaque, the colour values from -1 to 1
 * around the unchanged 0.
 */
enum class StickerOptionsSeekBarMode(val min: Float, val max: Float) {
    NONE(0f, 1f),
    OPACITY(0f, 1f),
    CONTRAST(-1f, 1f),
    BRIGHTNESS(-1f, 1f),
    SATURATION(-1f, 1f)
}
