package ly.img.android.serializer._3._0._0

/**
 * An overlay: its asset id, how it is blended and its intensity.
 */
class PESDKFileOverlaySpriteOptions {
    enum class BlendMode(val value: String) {
        NORMAL("normal"),
        MULTIPLY("multiply"),
        OVERLAY("overlay"),
        SCREEN("screen"),
        LIGHTEN("lighten"),
        SOFT_LIGHT("soft_light"),
        HARD_LIGHT("hard_light"),
        DARKEN("darken"),
        COLOR_BURN("color_burn");

        override fun toString() = value

        companion object {
            /** The blend mode with the value, or null. */
            @JvmStatic
            fun forValue(value: String): BlendMode? = values().firstOrNull { it.value == value }
        }
    }

    var identifier: String = ""
    var blendMode: BlendMode = BlendMode.NORMAL
    var intensity: Number = 1.0

    override fun toString(): String =
        "PESDKFileOverlaySpriteOptions(identifier='$identifier', blendMode=$blendMode, intensity=$intensity)"
}
