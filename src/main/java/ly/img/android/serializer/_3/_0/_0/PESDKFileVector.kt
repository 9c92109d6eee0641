package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

/**
 * A point in relative coordinates of the crop: (0, 0) is its top left, (1, 1) its bottom right.
 */
class PESDKFileVector(x: Number = 0.0, y: Number = 0.0) {
    @Required
    var x: Double = x.toDouble()

    @Required
    var y: Double = y.toDouble()

    /** The point held in the first two values of the array. */
    constructor(point: FloatArray) : this(point[0], point[1])

    override fun equals(other: Any?): Boolean = other is PESDKFileVector && other.x.equals(x) && other.y.equals(y)

    override fun hashCode(): Int = 31 * x.hashCode() + y.hashCode()

    override fun toString(): String = "PESDKFileVector(x=$x, y=$y)"
}
