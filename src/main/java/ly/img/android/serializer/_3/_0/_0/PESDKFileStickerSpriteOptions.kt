/*
 * Holds the placement and look of one sticker: identifier, size, position, flips, tint, rotation,
 * alpha, timing, metadata and adjustments. equals and hashCode cover the same subset of fields, so
 * the two stay consistent. backgroundRemoval, startTime, endTime and metadata take no part in
 * equals, hashCode or toString.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

class PESDKFileStickerSpriteOptions : Any() {
    /**
     * The three lateinit fields must be set before toString, equals or hashCode runs, since each
     * reads them and an unset one throws UninitializedPropertyAccessException.
     */
    lateinit var identifier: String
    lateinit var dimensions: PESDKFileDimensions
    lateinit var position: PESDKFileVector
    @Required
    var flipVertically: Boolean = false
    @Required
    var flipHorizontally: Boolean = false
    var backgroundRemoval: Boolean = false
    var tintColor: PESDKFileSuperColor? = null
    var tintMode: String? = null
    var rotation: Double = 0.0
    /**
     * Null means no alpha was given, which is distinct from every number.
     */
    var alpha: Float? = null
    var startTime: Number? = null
    var endTime: Number? = null
    var metadata: Map<String, String>? = null
    var adjustments: PESDKFileAdjustments? = null

    override fun toString(): String {
        return "PESDKFileStickerSpriteOptions(identifier='$identifier', dimensions=$dimensions, position=$position, flipVertically=$flipVertically, flipHorizontally=$flipHorizontally, tintColor=$tintColor, tintMode=$tintMode, rotation=$rotation, alpha=$alpha, adjustments=$adjustments)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PESDKFileStickerSpriteOptions

        if (identifier != other.identifier) return false
        if (dimensions != other.dimensions) return false
        if (position != other.position) return false
        if (flipVertically != other.flipVertically) return false
        if (flipHorizontally != other.flipHorizontally) return false
        if (tintColor != other.tintColor) return false
        if (tintMode != other.tintMode) return false
        // Boxed comparison, as in hashCode: NaN matches NaN, and 0.0 does not match -0.0.
        if (!rotation.equals(other.rotation)) return false
        // Casting to Any? makes this a boxed equals like rotation's, so a NaN alpha matches
        // another NaN, and null matches only null.
        if ((alpha as Any?) != other.alpha) return false
        if (adjustments != other.adjustments) return false

        return true
    }

    override fun hashCode(): Int {
        var result = identifier.hashCode()
        result = 31 * result + dimensions.hashCode()
        result = 31 * result + position.hashCode()
        result = 31 * result + flipVertically.hashCode()
        result = 31 * result + flipHorizontally.hashCode()
        result = 31 * result + (tintColor?.hashCode() ?: 0)
        result = 31 * result + (tintMode?.hashCode() ?: 0)
        // Double.hashCode uses the bit pattern, so 0.0 and -0.0 hash differently, as equals
        // above tells them apart.
        result = 31 * result + rotation.hashCode()
        // A null alpha adds 0; a non-null alpha hashes by its bit pattern, which matches the boxed
        // comparison in equals.
        result = 31 * result + (alpha?.hashCode() ?: 0)
        result = 31 * result + (adjustments?.hashCode() ?: 0)
        return result
    }
}
