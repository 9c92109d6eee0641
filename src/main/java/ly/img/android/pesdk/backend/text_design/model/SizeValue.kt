/*
 * Holds a float width and height with value-based equality, hashing and string form built from
 * both fields. The width is fixed, while the height can be reassigned.
 */
package ly.img.android.pesdk.backend.text_design.model

import ly.img.android.pesdk.backend.model.ImageSize

class SizeValue(
    val width: Float,
    var height: Float
) {
    constructor(size: ImageSize) : this(size.width.toFloat(), size.height.toFloat())

    /**
     * Float division of width by height, for example 1000 by 500 gives 2. A zero height yields
     * Infinity or NaN instead of throwing.
     */
    val aspectRatio: Float
        get() = width / height

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is required, so an instance of a subclass never equals a plain
        // SizeValue.
        if (other?.javaClass != javaClass) return false
        other as SizeValue
        if (width != other.width) return false
        if (height != other.height) return false
        return true
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + height.hashCode()
        return result
    }

    override fun toString(): String {
        return "SizeValue{ width=$width, height=$height }"
    }
}
