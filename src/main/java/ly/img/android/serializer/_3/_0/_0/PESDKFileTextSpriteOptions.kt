/*
 * Holds one text sprite's settings as mutable fields that default to centred text, no background
 * colour and no time range. Alignment converts Android's Paint.Align in one exhaustive when and
 * prints as its lowercase value, so Paint.Align.RIGHT becomes RIGHT and is written as "right".
 */
package ly.img.android.serializer._3._0._0

import android.graphics.Paint

/**
 * A text: its content, colours, font, size, width, place, rotation, flip, alignment and for
 * video its time range.
 */
class PESDKFileTextSpriteOptions {
    enum class Alignment(val value: String) {
        LEFT("left"),
        CENTER("center"),
        RIGHT("right");

        override fun toString() = value

        companion object {
            /** The alignment of the paint alignment. */
            @JvmStatic
            fun fromValue(align: Paint.Align): Alignment = when (align) {
                Paint.Align.LEFT -> LEFT
                Paint.Align.CENTER -> CENTER
                Paint.Align.RIGHT -> RIGHT
            }
        }
    }

    var text: String = ""
    var color: PESDKFileSuperColor = PESDKFileSuperColor()
    var backgroundColor: PESDKFileSuperColor? = null
    var fontIdentifier: String = ""
    var rotation: Double = 0.0
    var fontSize: Double = 0.0
    var maxWidth: Number = 0.0
    var position: PESDKFileVector = PESDKFileVector()
    var flipHorizontally: Boolean = false
    var alignment: Alignment = Alignment.CENTER
    var startTime: Number? = null
    var endTime: Number? = null

    /**
     * toString lists only text, font id, position and alignment, so two options that differ in
     * colour, size or times print the same.
     */
    override fun toString(): String =
        "PESDKFileTextSpriteOptions(text='$text', fontIdentifier='$fontIdentifier', position=$position, alignment=$alignment)"
}
