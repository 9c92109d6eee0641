package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

/**
 * Adjust the brightness, saturation, and contrast of the canvas.
 *
 * @see [PESDKFileAdjustmentsOptions]
 */
class PESDKFileAdjustmentsOperation : PESDKFileOperation() {
    /**
     * The type of the operation.
     *
     * Defines the type of the object. For adjustments this is `adjustments`.
     */
    @Required
    override var type: String = "adjustments"

    /**
     * Adjustment transform parameters.
     *
     * @see [PESDKFileAdjustmentsOptions]
     */
    @Required
    var options: PESDKFileAdjustmentsOptions = PESDKFileAdjustmentsOptions()

    /**
     * Compares the type string as well, because it is a var that a parser can overwrite.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }

        other as PESDKFileAdjustmentsOperation

        if (type != other.type) {
            return false
        }
        if (options != other.options) {
            return false
        }

        return true
    }

    /**
     * Combines type and options in the same order as equals, using the 31-multiplier scheme.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + options.hashCode()
        return result
    }

    override fun toString(): String {
        return "PESDKFileAdjustmentsOperation(type='$type', options=$options)"
    }
}
