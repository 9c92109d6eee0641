package ly.img.android.pesdk.backend.bgremoval

/**
 * Whether the background of a sticker can be removed; UNKNOWN until the sticker was checked.
 */
enum class StickerBackgroundRemovalSupport {
    UNKNOWN,
    YES,
    NO
}
