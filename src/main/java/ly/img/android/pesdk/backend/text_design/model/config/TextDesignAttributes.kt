/*
 * Holds the font, alignment, tint color, text color and line spacing of a text design, and
 * compares and hashes on all five. Line spacing starts at 1 and can only be changed, to the
 * compact 0.9, through setCompactLineSpacing.
 */
package ly.img.android.pesdk.backend.text_design.model.config

import android.graphics.Color
import android.graphics.Paint

import ly.img.android.pesdk.backend.model.config.FontConfig

class TextDesignAttributes(
  var font: FontConfig,
  var alignment: Paint.Align = Paint.Align.LEFT
) {

    // Just set the default here...
    var tintColor: Int = Color.WHITE
    var textColor: Int = Color.WHITE
    private var lineSpacing: Float = 1f

    fun setCompactLineSpacing() {
        lineSpacing = 0.9f
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextDesignAttributes) return false

        if (font != other.font) return false
        if (tintColor != other.tintColor) return false
        if (textColor != other.textColor) return false
        if (alignment != other.alignment) return false
        // Floats are compared with compareTo rather than ==, which agrees with Float.hashCode, so
        // equal objects hash alike.
        if (lineSpacing.compareTo(other.lineSpacing) != 0) return false

        return true
    }

    /**
     * Every hashed property is mutable, so changing one while the object is a key in a hash-based
     * collection leaves it filed under a stale hash.
     */
    override fun hashCode(): Int {
        var result = font.hashCode()
        result = 31 * result + tintColor.hashCode()
        result = 31 * result + textColor.hashCode()
        result = 31 * result + alignment.hashCode()
        result = 31 * result + lineSpacing.hashCode()
        return result
    }

    override fun toString(): String {
        return "TextDesignAttributes(font=$font, tintColor=$tintColor, textColor=$textColor, " +
                "alignment=$alignment, lineSpacing=$lineSpacing)"
    }

    companion object {
        /**
         * DEFAULT is a single shared mutable instance. Setting its font, colors or alignment
         * changes it for every caller that reads it.
         */
        @JvmField
        val DEFAULT = TextDesignAttributes(FontConfig("", ""))
    }
}
