/*
 * Carries the options of the adjustments operation: twelve nullable float settings, where null
 * means the value is not set. Equality, hashing and toString cover all twelve fields.
 */
package ly.img.android.serializer._3._0._0

/**
 * Adjustment transform parameters.
 *
 * @see [PESDKFileAdjustments]
 */
class PESDKFileAdjustmentsOptions: PESDKFileOperation.Options {
    /**
     * New brightness of the image.
     */
    var brightness: Float? = null

    /**
     * New saturation of the image.
     */
    var saturation: Float? = null

    /**
     * New contrast of the image.
     */
    var contrast: Float? = null

    /**
     * New exposure of the image.
     */
    var exposure: Float? = null

    /**
     * New shadows of the image.
     */
    var shadows: Float? = null

    /**
     * New highlights of the image.
     */
    var highlights: Float? = null

    /**
     * New clarity of the image.
     */
    var clarity: Float? = null

    /**
     * New gamma of the image.
     */
    var gamma: Float? = null

    /**
     * New whites of the image.
     */
    var whites: Float? = null

    /**
     * New blacks of the image.
     */
    var blacks: Float? = null

    /**
     * New temperature of the image.
     */
    var temperature: Float? = null

    /**
     * New sharpness of the image.
     */
    var sharpness: Float? = null

    /**
     * Two options objects are equal only when each of the twelve fields is either null in both or
     * holds equal values in both.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }

        other as PESDKFileAdjustmentsOptions

        // Casting to Any? makes != call Float.equals instead of using IEEE comparison, so NaN
        // equals NaN and 0f differs from -0f, keeping equals consistent with hashCode; the same
        // cast is used for every field below.
        if ((brightness as Any?) != other.brightness) {
            return false
        }
        if ((saturation as Any?) != other.saturation) {
            return false
        }
        if ((contrast as Any?) != other.contrast) {
            return false
        }
        if ((exposure as Any?) != other.exposure) {
            return false
        }
        if ((shadows as Any?) != other.shadows) {
            return false
        }
        if ((highlights as Any?) != other.highlights) {
            return false
        }
        if ((clarity as Any?) != other.clarity) {
            return false
        }
        if ((gamma as Any?) != other.gamma) {
            return false
        }
        if ((whites as Any?) != other.whites) {
            return false
        }
        if ((blacks as Any?) != other.blacks) {
            return false
        }
        if ((temperature as Any?) != other.temperature) {
            return false
        }
        if ((sharpness as Any?) != other.sharpness) {
            return false
        }

        return true
    }

    /**
     * Null fields contribute 0 and each step multiplies by 31. With every field null the hash is
     * 0; with only brightness set to b, the hash is b.hashCode() times 31 to the power 11,
     * wrapping on Int overflow.
     */
    override fun hashCode(): Int {
        var result = brightness?.hashCode() ?: 0
        result = 31 * result + (saturation?.hashCode() ?: 0)
        result = 31 * result + (contrast?.hashCode() ?: 0)
        result = 31 * result + (exposure?.hashCode() ?: 0)
        result = 31 * result + (shadows?.hashCode() ?: 0)
        result = 31 * result + (highlights?.hashCode() ?: 0)
        result = 31 * result + (clarity?.hashCode() ?: 0)
        result = 31 * result + (gamma?.hashCode() ?: 0)
        result = 31 * result + (whites?.hashCode() ?: 0)
        result = 31 * result + (blacks?.hashCode() ?: 0)
        result = 31 * result + (temperature?.hashCode() ?: 0)
        result = 31 * result + (sharpness?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints null for unset fields, so the output always lists all twelve names.
     */
    override fun toString(): String {
        return "PESDKFileAdjustmentsOptions(brightness=$brightness, saturation=$saturation, contrast=$contrast, " +
                "exposure=$exposure, shadows=$shadows, highlights=$highlights, clarity=$clarity, gamma=$gamma, " +
                "whites=$whites, blacks=$blacks, temperature=$temperature, sharpness=$sharpness)"
    }
}
