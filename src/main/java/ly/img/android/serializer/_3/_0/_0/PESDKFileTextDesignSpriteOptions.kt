package ly.img.android.serializer._3._0._0

/**
 * A text design: its content, design asset, seed, colour, padding, place, rotation, width,
 * inversion, flip and for video its time range.
 */
class PESDKFileTextDesignSpriteOptions {
    var identifier: String = ""
    var text: String = ""
    var seed: Number = 0
    var color: PESDKFileSuperColor = PESDKFileSuperColor()
    var padding: Number = 0.0
    var position: PESDKFileVector = PESDKFileVector()
    var rotation: Double = 0.0
    var inverted: Boolean = false
    var width: Number = 0.0
    var flipHorizontally: Boolean = false
    var startTime: Number? = null
    var endTime: Number? = null

    override fun toString(): String =
        "PESDKFileTextDesignSpriteOptions(identifier='$identifier', text='$text', position=$position)"
}
