package ly.img.android.serializer._3._0._0

/**
 * A frame: its asset id, its size relative to the image and its opacity.
 */
class PESDKFileFrameSpriteOptions {
    var identifier: String = ""
    var size: Number = 0.0
    var alpha: Number = 1.0

    override fun toString(): String = "PESDKFileFrameSpriteOptions(identifier='$identifier', size=$size, alpha=$alpha)"
}
