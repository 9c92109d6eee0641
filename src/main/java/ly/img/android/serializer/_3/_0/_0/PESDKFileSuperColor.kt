/*
 * Wraps an RGBA color that is always present and an optional second color, srgba, that neither
 * constructor sets.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.IMGLYJsonColor
import ly.img.android.serializer._3.type.Required

class PESDKFileSuperColor(
    @Required
    var rgba: IMGLYJsonColor = IMGLYJsonColor()
) {
    /**
     * Builds rgba from an Int through IMGLYJsonColor's Int constructor and leaves srgba null.
     */
    constructor(i: Int) : this(IMGLYJsonColor(i))

    var srgba: IMGLYJsonColor? = null

    override fun toString(): String {
        return "PESDKFileSuperColor(rgba=$rgba, srgba=$srgba)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PESDKFileSuperColor

        if (rgba != other.rgba) return false
        if (srgba != other.srgba) return false

        return true
    }

    override fun hashCode(): Int {
        var result = rgba.hashCode()
        result = 31 * result + (srgba?.hashCode() ?: 0)
        return result
    }
}
