/*
 * A width and height pair kept as doubles, converting any Number it is given; equality and hashing
 * use both values.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

/**
 * A size: x is the width, y the height.
 */
class PESDKFileDimensions(x: Number = 0.0, y: Number = 0.0) {
    @Required
    var x: Double = x.toDouble()

    @Required
    var y: Double = y.toDouble()

    /**
     * Explicit Double equals compares totally, so NaN equals NaN and 0.0 differs from -0.0, which
     * keeps it consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean = other is PESDKFileDimensions && other.x.equals(x) && other.y.equals(y)

    override fun hashCode(): Int = 31 * x.hashCode() + y.hashCode()

    override fun toString(): String = "PESDKFileDimensions(x=$x, y=$y)"
}
