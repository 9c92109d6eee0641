/*
 * Holds a sprite operation: a fixed "sprite" type tag plus options that carry the sprite list,
 * with value equality over both.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

class PESDKFileSpriteOperation : PESDKFileOperation() {
    @Required
    override var type = "sprite"

    @Required
    var options: PESDKFileSpriteOptions = PESDKFileSpriteOptions()

    override fun toString(): String {
        return "PESDKFileSpriteOperation(type='$type', options=$options)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PESDKFileSpriteOperation

        // Options compare by the contents and order of their sprite arrays, so two operations
        // holding equal sprite lists are equal.
        if (type != other.type) return false
        if (options != other.options) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + options.hashCode()
        return result
    }
}
