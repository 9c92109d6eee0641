/*
 * Stores three float adjustment values, each defaulting to 0f, with value equality and a matching
 * hash.
 */
package ly.img.android.serializer._3._0._0

/**
 * Adjustment transform parameters.
 *
 * @see [PESDKFileAdjustmentsOptions]
 */
class PESDKFileAdjustments {

    /**
     * New brightness of the image.
     */
    var brightness: Float = 0f

    /**
     * New saturation of the image.
     */
    var saturation: Float = 0f

    /**
     * New contrast of the image.
     */
    var contrast: Float = 0f

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }

        other as PESDKFileAdjustments

        // Float.equals compares bit patterns, so NaN equals NaN while 0f and -0f differ, which
        // matches the Float.hashCode used below.
        if (!brightness.equals(other.brightness)) {
            return false
        }
        if (!saturation.equals(other.saturation)) {
            return false
        }
        if (!contrast.equals(other.contrast)) {
            return false
        }

        return true
    }

    /**
     * Combines the three hashes in field order with multiplier 31, so swapping two different
     * values usually changes the result.
     */
    override fun hashCode(): Int {
        var result = brightness.hashCode()
        result = 31 * result + saturation.hashCode()
        result = 31 * result + contrast.hashCode()
        return result
    }

    override fun toString(): String {
        return "PESDKFileAdjustments(brightness=$brightness, saturation=$saturation, contrast=$contrast)"
    }
}
