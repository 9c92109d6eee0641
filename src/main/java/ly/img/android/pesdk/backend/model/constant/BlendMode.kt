package ly.img.android.pesdk.backend.model.constant

/**
 * How an overlay is blended with the image under it. The ordinal is the value the layer shader
 * reads and the value stored in parcels, so the order must not change.
 */
enum class BlendMode(val id: String) {
    NORMAL("normal"),
    MULTIPLY("multiply"),
    OVERLAY("overlay"),
    SCREEN("screen"),
    LIGHTEN("lighten"),
    SOFT_LIGHT("soft_light"),
    HARD_LIGHT("hard_light"),
    DARKEN("darken"),
    COLOR_BURN("color_burn");
}
