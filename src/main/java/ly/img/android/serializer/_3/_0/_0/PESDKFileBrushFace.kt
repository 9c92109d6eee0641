package ly.img.android.serializer._3._0._0

/**
 * The brush a path is painted with: its size, colour and hardness.
 */
class PESDKFileBrushFace {
    var size: Number = 0.0
    var color: PESDKFileSuperColor = PESDKFileSuperColor()
    var hardness: Number = 0.0

    override fun toString(): String = "PESDKFileBrushFace(size=$size, color=$color, hardness=$hardness)"
}
