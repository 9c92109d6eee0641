package ly.img.android.pesdk.ui.model.constants

/**
 * Which sticker value the option panel's seek bar edits; NONE hides the seek bar.
 */
enum class StickerOptionsSeekBarMode {
    NONE,
    OPACITY,
    CONTRAST,
    BRIGHTNESS,
    SATURATION
}
